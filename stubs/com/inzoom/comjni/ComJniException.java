// Stand-in for the Office COM bridge (com.inzoom.comjni): the (unchecked) error of a COM call.
package com.inzoom.comjni;

public class ComJniException extends RuntimeException {

	public int ErrorCode = 0;
	public String Source = "Office stand-in";
	// 1 CommError, 2 JNIError, 3 NullValue, 4 VConvertError, 5 JConvertError, 6 MiscError
	public int Type = 6;

	public ComJniException(String message) {
		super(message);
	}

	public ComJniException(String message, Throwable cause) {
		super(message, cause);
	}
}
