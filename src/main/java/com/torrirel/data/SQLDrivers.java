/*
 * Keeps the driver keys and labels in static arrays shared by every instance, while each instance
 * holds only a position into them. getDriver_asString turns that position back into a key.
 */
package com.torrirel.data;

public class SQLDrivers {

  /** driver keys and labels, filled with the loadable drivers by DriverSuggestAction */
  private static String[] driver_values = {};

  private static String[] driver_labels = {};

  private int driver = 0;

  public static void setDriverValues(String[] values) {
    driver_values = values;
  }

  public static void setDriverLabels(String[] labels) {
    driver_labels = labels;
  }

  public static String[] getDriverValues() {
    return driver_values;
  }

  public static String[] getDriverLabels() {
    return driver_labels;
  }

  public void setDriver_asPos(int pos) {
    this.driver = pos;
  }

  public int getDriver_asPos() {
    return driver;
  }

  /**
   * A position outside the current array gives "", e.g. position 0 while the list is still empty.
   */
  public String getDriver_asString() {
    if (driver < 0 || driver >= driver_values.length)
      return "";
    return driver_values[driver];
  }
}
