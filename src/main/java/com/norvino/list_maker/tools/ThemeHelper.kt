/*
 * Turns the saved theme index from Preferences.theme into the style, floating add-button drawable,
 * colour models and list-item backgrounds for the selected colour scheme. The nine themes use
 * positions 0 to 8, and the same position picks the style, the drawable, the entry in
 * getThemeColors and the ThemeModel. The models are built once from the application context and
 * kept in a shared field, so their resolved colours do not change until the process restarts.
 * getListItemBackground joins the current model's highlight colour with
 * getSelectedPrimaryColorStateList to make a ripple background.
 */
package com.norvino.list_maker.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

import androidx.core.content.ContextCompat

import com.norvino.list_maker.R

object ThemeHelper {

    /**
     * Stays null until the first getThemes call fills it. After that the same list is returned for
     * the rest of the process.
     */
    private var themes: List<ThemeModel>? = null

    @JvmStatic
    val fabButtonResource: Int
        get() {
            // Positions 0 to 8 pick the matching drawable, so 3 gives add_fab_primary_4. Any other
            // value falls back to the first drawable, as 0 does, so a bad stored index never fails
            // here.
            return when (Preferences.theme) {
                0 -> R.drawable.add_fab_primary
                1 -> R.drawable.add_fab_primary_2
                2 -> R.drawable.add_fab_primary_3
                3 -> R.drawable.add_fab_primary_4
                4 -> R.drawable.add_fab_primary_5
                5 -> R.drawable.add_fab_primary_6
                6 -> R.drawable.add_fab_primary_7
                7 -> R.drawable.add_fab_primary_8
                8 -> R.drawable.add_fab_primary_9
                else -> R.drawable.add_fab_primary
            }
        }

    /**
     * Reads the stored index on every access, so a changed preference takes effect the next time a
     * screen asks for its style.
     */
    val themeStyle: Int
        get() = getThemeStyle(Preferences.theme)

    // The resolved colours default to the values of the matching colour resources
    data class ThemeModel(
        val context: Context,
        val primaryColorRes: Int,
        val darkPrimaryColorRes: Int,
        val primaryHighlightRes: Int,
        val toolbarColorRes: Int,
        val statusBarColorRes: Int,
        val buttonRes: Int,
        val transparentItemRes: Int,
        val primaryColor: Int = ContextCompat.getColor(context, primaryColorRes),
        val primaryColorDark: Int = ContextCompat.getColor(context, darkPrimaryColorRes),
        val primaryHighlight: Int = ContextCompat.getColor(context, primaryHighlightRes)
    )

    class ItemBackground(val backgroundColor: Int, val selectedColor: Int) {
        // Each read builds a new RippleDrawable, so views never share one drawable's state. The
        // ripple and state colours come from the state list, and the resting fill is
        // backgroundColor. The mask is null, so the ripple is not clipped by a separate mask.
        val background: Drawable
            get() = RippleDrawable(
                getSelectedPrimaryColorStateList(backgroundColor, selectedColor),
                ColorDrawable(backgroundColor),
                null
            )
    }

    @JvmStatic
    fun getThemeStyle(themePosition: Int): Int {
        // The style number is one higher than the position, so 1 gives AppTheme2. Position 0 and
        // any value outside 1 to 8 use the base AppTheme.
        return when (themePosition) {
            1 -> R.style.AppTheme2
            2 -> R.style.AppTheme3
            3 -> R.style.AppTheme4
            4 -> R.style.AppTheme5
            5 -> R.style.AppTheme6
            6 -> R.style.AppTheme7
            7 -> R.style.AppTheme8
            8 -> R.style.AppTheme9
            else -> R.style.AppTheme
        }
    }

    @JvmStatic
    fun getThemeColors(context: Context): List<Int> {
        // The nine colours are added in theme order, so list index i is the primary colour of the
        // theme at position i. A picker can pass the chosen index straight to Preferences.theme.
        val themeColors = ArrayList<Int>()

        themeColors.add(ContextCompat.getColor(context, R.color.primary))
        themeColors.add(ContextCompat.getColor(context, R.color.primary_2))
        themeColors.add(ContextCompat.getColor(context, R.color.primary_3))
        themeColors.add(ContextCompat.getColor(context, R.color.primary_4))
        themeColors.add(ContextCompat.getColor(context, R.color.primary_5))
        themeColors.add(ContextCompat.getColor(context, R.color.primary_6))
        themeColors.add(ContextCompat.getColor(context, R.color.primary_7))
        themeColors.add(ContextCompat.getColor(context, R.color.primary_8))
        themeColors.add(ContextCompat.getColor(context, R.color.primary_9))

        return themeColors
    }

    // Built once on first use and cached
    private fun getThemes(activityOrAppContext: Context): List<ThemeModel> {
        // The cached models keep the application's context, never a screen that may be destroyed.
        val context = activityOrAppContext.applicationContext
        if (themes == null) {
            themes = listOf(
                ThemeModel(
                    context,
                    R.color.primary,
                    R.color.primary_dark,
                    R.color.primary_highlight,
                    R.color.primary_toolbar,
                    R.color.primary_status_bar,
                    R.drawable.button_primary,
                    R.drawable.transparent_button_primary
                ),
                ThemeModel(
                    context,
                    R.color.primary_2,
                    R.color.primary_dark_2,
                    R.color.primary_highlight_2,
                    R.color.primary_2_toolbar,
                    R.color.primary_2_status_bar,
                    R.drawable.button_primary_2,
                    R.drawable.transparent_button_primary_2
                ),
                ThemeModel(
                    context,
                    R.color.primary_3,
                    R.color.primary_dark_3,
                    R.color.primary_highlight_3,
                    R.color.primary_3_toolbar,
                    R.color.primary_3_status_bar,
                    R.drawable.button_primary_3,
                    R.drawable.transparent_button_primary_3
                ),
                ThemeModel(
                    context,
                    R.color.primary_4,
                    R.color.primary_dark_4,
                    R.color.primary_highlight_4,
                    R.color.primary_4_toolbar,
                    R.color.primary_4_status_bar,
                    R.drawable.button_primary_4,
                    R.drawable.transparent_button_primary_4
                ),
                ThemeModel(
                    context,
                    R.color.primary_5,
                    R.color.primary_dark_5,
                    R.color.primary_highlight_5,
                    R.color.primary_5_toolbar,
                    R.color.primary_5_status_bar,
                    R.drawable.button_primary_5,
                    R.drawable.transparent_button_primary_5
                ),
                ThemeModel(
                    context,
                    R.color.primary_6,
                    R.color.primary_dark_6,
                    R.color.primary_highlight_6,
                    R.color.primary_6_toolbar,
                    R.color.primary_6_status_bar,
                    R.drawable.button_primary_6,
                    R.drawable.transparent_button_primary_6
                ),
                ThemeModel(
                    context,
                    R.color.primary_7,
                    R.color.primary_dark_7,
                    R.color.primary_highlight_7,
                    R.color.primary_7_toolbar,
                    R.color.primary_7_status_bar,
                    R.drawable.button_primary_7,
                    R.drawable.transparent_button_primary_7
                ),
                ThemeModel(
                    context,
                    R.color.primary_8,
                    R.color.primary_dark_8,
                    R.color.primary_highlight_8,
                    R.color.primary_8_toolbar,
                    R.color.primary_8_status_bar,
                    R.drawable.button_primary_8,
                    R.drawable.transparent_button_primary_8
                ),
                ThemeModel(
                    context,
                    R.color.primary_9,
                    R.color.primary_dark_9,
                    R.color.primary_highlight_9,
                    R.color.primary_9_toolbar,
                    R.color.primary_9_status_bar,
                    R.drawable.button_primary_9,
                    R.drawable.transparent_button_primary_9
                )
            )
        }
        // The list is built once, and every ThemeModel keeps the application context and the
        // colours it resolved. Later calls return the same models whatever context they pass.
        return themes!!
    }

    @JvmStatic
    fun getTheme(context: Context, position: Int): ThemeModel {
        // The position is not checked, so it must be from 0 to 8. A value outside that range
        // throws IndexOutOfBoundsException from the list lookup, unlike getThemeStyle, which falls
        // back.
        return getThemes(context)[position]
    }

    @JvmStatic
    fun getTheme(context: Context): ThemeModel {
        val theme = Preferences.theme
        // This lookup also relies on the stored preference being from 0 to 8. There is no fallback
        // here as there is for the style and drawable.
        return getThemes(context)[theme]
    }

    @JvmStatic
    fun getListItemBackground(context: Context): ItemBackground {
        val theme = getTheme(context)
        // The neutral background is resolved from the passed context on every call. The highlight
        // comes from the cached model, which was resolved once from the application context.
        val background: Int = ContextCompat.getColor(context, R.color.list_background)
        return ItemBackground(background, theme.primaryHighlight)
    }

    @JvmStatic
    fun getSelectedPrimaryColorStateList(defaultColor: Int, activeColor: Int): ColorStateList {
        // ColorStateList checks the state sets in order and uses the first that matches. The empty
        // set last matches any state, so it must stay at the end. For example, a pressed view gets
        // activeColor from the third entry, and a view with none of the four states gets
        // defaultColor.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_active),
                intArrayOf(android.R.attr.state_checked), intArrayOf(android.R.attr.state_pressed), intArrayOf(
                    android.R.attr.state_focused
                ), intArrayOf()
            ), intArrayOf(activeColor, activeColor, activeColor, activeColor, defaultColor)
        )
    }
}
