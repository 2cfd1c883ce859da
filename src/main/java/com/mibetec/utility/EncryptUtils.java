/*
 * Hashes a password to lower-case MD5 through CryptoUtils.
 */
package com.mibetec.utility;

public class EncryptUtils {

	public static String encrypt(String password) {
		return CryptoUtils.encrypt(password);
	}
}
