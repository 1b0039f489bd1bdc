/*
 * Wraps one private SharedPreferences file in typed getters and setters, which @JvmStatic makes
 * callable from Java as static methods. Each setting has a fixed key and a default that is
 * returned while nothing is stored. Enums are stored by name and read back with valueOf. init must
 * run first, because every accessor reads the lateinit field.
 */
package com.norvino.list_maker.tools

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in SharedPreferences. The Application class calls init before any
 * activity runs; every write is applied at once.
 */
object Preferences {
    /**
     * Reading any setting before init throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        // The same file name is used on every call, so calling init again binds to the same
        // settings.
        preferences = context.getSharedPreferences("list_maker_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    var appVersion: Float
        get() = preferences.getFloat("app_version", 1.0f)
        set(value) = preferences.edit().putFloat("app_version", value).apply()

    @JvmStatic
    fun getIsFirstTimeUse(): Boolean = preferences.getBoolean("first_time_use", true)

    @JvmStatic
    fun setIsFirstTimeUse(value: Boolean) = preferences.edit().putBoolean("first_time_use", value).apply()

    @JvmStatic
    var splashScreenEnabled: Boolean
        get() = preferences.getBoolean("splash_screen", true)
        set(value) = preferences.edit().putBoolean("splash_screen", value).apply()

    @JvmStatic
    var swipeToDeleteEnabled: Boolean
        get() = preferences.getBoolean("swipe_to_delete", true)
        set(value) = preferences.edit().putBoolean("swipe_to_delete", value).apply()

    @JvmStatic
    var autoCompleteEnabled: Boolean
        get() = preferences.getBoolean("auto_complete", true)
        set(value) = preferences.edit().putBoolean("auto_complete", value).apply()

    @JvmStatic
    var legacyCategoryEnabled: Boolean
        get() = preferences.getBoolean("legacy_category_picker", false)
        set(value) = preferences.edit().putBoolean("legacy_category_picker", value).apply()

    @JvmStatic
    fun getDarkMode(): DarkMode =
        DarkMode.valueOf(preferences.getString("dark_mode", DarkMode.SYSTEM.name)!!)

    @JvmStatic
    fun setDarkMode(mode: DarkMode) = preferences.edit().putString("dark_mode", mode.name).apply()

    @JvmStatic
    var theme: Int
        get() = preferences.getInt("theme", 0)
        set(value) = preferences.edit().putInt("theme", value).apply()

    @JvmStatic
    var listSortOption: SortOptions
        get() = SortOptions.valueOf(preferences.getString("list_sort", SortOptions.NEWEST_OLDEST.name)!!)
        set(value) = preferences.edit().putString("list_sort", value.name).apply()

    @JvmStatic
    fun hasSeenListCollectionMessage(): Boolean = preferences.getBoolean("collection_message", false)

    @JvmStatic
    fun hasSeenListCollectionMessage(seen: Boolean) =
        preferences.edit().putBoolean("collection_message", seen).apply()
}
