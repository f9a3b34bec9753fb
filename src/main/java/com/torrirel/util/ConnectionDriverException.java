package com.torrirel.util;

/**
 * thrown when the JDBC driver class of a SQL connection cannot be loaded
 */
public class ConnectionDriverException extends Exception {

	public ConnectionDriverException(String message) {
		super(message);
	}
}
