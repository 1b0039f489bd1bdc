package com.norvino.list_maker.tools;

/**
 * Used to configure Dark Mode
 */

public enum DarkMode {
  /**
   * The three user choices: follow the system setting, always dark, or always light.
   */
  SYSTEM,
  ON,
  OFF
}
