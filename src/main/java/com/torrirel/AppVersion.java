package com.torrirel;

/**
 * General application version string; the field is not final and can be reassigned.
 */
public class AppVersion {
	// Holds the general version of the application.
	public static String version = "1.01";
}
