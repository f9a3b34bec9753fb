/*
 * Checked exception for a resource that cannot be found; callers must catch or declare it, and its
 * constructors pass message and cause to Exception.
 */
package com.torrirel.util;

/**
 * thrown when a resource cannot be found
 *         
 */

public class ResourceNotFoundException extends Exception {


	public ResourceNotFoundException() {
		super();
	}

	public ResourceNotFoundException(String message) {
		super(message);
	}

	public ResourceNotFoundException(Throwable cause) {
		super(cause);
	}

	public ResourceNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
	

   
}
