/*
 * Maps the app's three dark mode choices onto AppCompat's default night mode, which applies across
 * the app's activities.
 */
package com.norvino.list_maker.tools;

import androidx.appcompat.app.AppCompatDelegate;

public class DarkModeUtils {

  /**
   * Forces light or Dark Mode based on the user's settings
   */
  public static void setUiDarkModeSetting(DarkMode darkMode) {
    // A null argument throws when the switch reads it; each of the three constants sets exactly
    // one night mode.
    switch (darkMode) {
      case SYSTEM:
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        break;
      case ON:
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        break;
      case OFF:
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        break;
    }
  }
}
