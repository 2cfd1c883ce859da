/*
 * Decodes the Base64 response text, decrypts it with com.common.util.DesUtil's default key and
 * reads the bytes as UTF-8 JSON.
 */
package com.mibetec.utility;

import com.common.util.Base64;

/**
 * Decrypts the old HTTP client's responses: Base64 text of the DES (default key) bytes of the JSON,
 * the same envelope com.common.net reads.
 */
public class DesUtil {

	public static String decrypt(String data) throws Exception {
		byte[] plain = com.common.util.DesUtil.decrypt(Base64.decode(data),
				com.common.util.DesUtil.defaultKey.getBytes());
		// Any failure in the Base64 decoding or the decryption is passed on to the caller as an
		// exception.
		return new String(plain, "UTF-8");
	}
}
