/*
 * Opens a URL in a Custom Tab whose toolbar uses the current theme's toolbar color, with custom
 * slide animations on entry and exit.
 */
package com.norvino.list_maker.tools

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.norvino.list_maker.R

object BrowserTab {
    @JvmStatic
    fun launch(activity: Activity, url: String) {
        val context = activity.applicationContext
        // The theme is looked up from the application context, while the color and animations
        // resolve against the activity itself.
        val theme = ThemeHelper.getTheme(context)

        val builder = CustomTabsIntent.Builder().apply {
            setStartAnimations(activity, R.anim.left_slide_in, R.anim.left_slide_out)
            setExitAnimations(activity, R.anim.right_slide_in, R.anim.right_slide_out)
            setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(activity, theme.toolbarColorRes)).build()
            )
        }
        builder.build().launchUrl(activity, Uri.parse(url))
    }
}
