/*
 * Converts connection passwords to Base64 AES cipher text under one fixed key, and back again; a
 * single lazily created instance serves all callers.
 */
package com.torrirel.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * encrypts the connection passwords stored in the preferences file
 */
public class PasswordCipher {

	private static PasswordCipher instance = null;

	private final SecretKeySpec key = new SecretKeySpec("TorriRel.Prefs.1".getBytes(StandardCharsets.US_ASCII), "AES");

	public static synchronized PasswordCipher getInstance() {
		if (instance == null) instance = new PasswordCipher();
		return instance;
	}

	public String encrypt(String clear) {
		// Null or empty gives an empty string, so a blank password round-trips as empty without
		// touching the cipher.
		if (clear == null || clear.equals("")) return "";
		return Base64.getEncoder().encodeToString(apply(Cipher.ENCRYPT_MODE, clear.getBytes(StandardCharsets.UTF_8)));
	}

	public String decrypt(String crypt) {
		if (crypt == null || crypt.equals("")) return "";
		return new String(apply(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(crypt)), StandardCharsets.UTF_8);
	}

	private byte[] apply(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, key);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			// Checked cipher errors, such as bad padding on text that encrypt did not produce,
			// surface as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}
}
