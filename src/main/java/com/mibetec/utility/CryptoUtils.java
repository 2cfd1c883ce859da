/*
 * Hashes password text to its lower-case MD5 hex digest through com.common.util.MD5.
 */
package com.mibetec.utility;

import com.common.util.MD5;

/**
 * Passwords leave the app as the lower-case MD5 of their text, as the program sends them.
 */
public class CryptoUtils {

	public static String encrypt(String password) {
		return MD5.toLowMD5String(password);
	}

	/**
	 * Takes any CharSequence, such as an EditText's text, and hashes its string form.
	 */
	public static String encode(CharSequence password) {
		return encrypt(password.toString());
	}
}
