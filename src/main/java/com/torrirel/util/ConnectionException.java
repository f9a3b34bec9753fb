package com.torrirel.util;

/**
 * thrown when a SQL connection cannot be handed out (e.g. all connections of its pool are in use)
 */
public class ConnectionException extends Exception {

	public ConnectionException(String message) {
		super(message);
	}
}
