// Stand-in for the Office COM bridge (com.inzoom.comjni): there is no native library to register.
package com.inzoom.comjni;

public class Dll {

	public static void runRoyaltyFree(String dllPath, long royaltyKey) {
	}
}
