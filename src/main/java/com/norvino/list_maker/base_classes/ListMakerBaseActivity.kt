/*
 * Base activity that shared screens extend. In onCreate it applies the stored theme and the
 * dark-mode setting. It also sets up a toolbar whose title is shown in a separate TextView, and
 * colours the toolbar and status bar from a ThemeHelper model. Both the up button and the back
 * press go through exitWithTransition, which hides the keyboard and then finishes. Subclasses call
 * setupToolbar or setupHomeScreenToolbar after setContentView, and setToolbarTitle shows text only
 * after that, because the title view is looked up there.
 */
package com.norvino.list_maker.base_classes

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.norvino.list_maker.R
import com.norvino.list_maker.tools.DarkModeUtils
import com.norvino.list_maker.tools.Preferences
import com.norvino.list_maker.tools.ThemeHelper

open class ListMakerBaseActivity : AppCompatActivity() {
    /**
     * Null until one of the setup methods runs, so an earlier setToolbarTitle call does nothing.
     */
    private var toolbarTitleTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(ThemeHelper.themeStyle)

        DarkModeUtils.setUiDarkModeSetting(Preferences.getDarkMode())
    }

    /**
     * Same as setupToolbar but without the up arrow.
     */
    protected fun setupHomeScreenToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.app_tool_bar)
        toolbarTitleTextView = findViewById(R.id.toolbar_title)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // Clears the action bar's own title so only the custom TextView shows one.
        actionBar?.title = ""

        setupSelectedTheme(actionBar)
    }

    protected fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.app_tool_bar)
        toolbarTitleTextView = findViewById(R.id.toolbar_title)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.title = ""
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        setupSelectedTheme(actionBar)
    }

    /**
     * Generates an overload without themeModel for Java callers. The default is read from
     * ThemeHelper on each call.
     */
    @JvmOverloads
    protected fun setupSelectedTheme(actionBar: ActionBar?, themeModel: ThemeHelper.ThemeModel =
        ThemeHelper.getTheme(applicationContext)) {
        actionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, themeModel.toolbarColorRes)))

        // Without this flag the status bar colour set next would not be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, themeModel.statusBarColorRes)
    }

    fun setToolbarTitle(title: String) {
        toolbarTitleTextView?.text = title
    }

    protected fun setCustomHomeIcon(iconResource: Int) {
        // Throws if called before a toolbar has been set as the support action bar.
        supportActionBar!!.setHomeAsUpIndicator(iconResource)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up button enabled in setupToolbar.
        return if (item.itemId == android.R.id.home) {
            exitWithTransition()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back press takes the same exit path as the up button.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        exitWithTransition()
    }

    /**
     * Open so subclasses can override the exit step used by both paths.
     */
    protected open fun exitWithTransition() {
        try {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(window.decorView.rootView.windowToken, 0)
        } catch (exception: Exception) {
            Log.e("ListMaker Activity", "Could not close keyboard", exception)
        }

        finish()
    }
}
