package com.torrirel.util;

/**
 * thrown when no SQL connection with the requested name is configured
 */
public class ConnectionNotFoundException extends Exception {

	public ConnectionNotFoundException(String message) {
		super(message);
	}
}
