/*
 * Forwards both calls unchanged to this package's StringUtils, to isEmpty and getText.
 */
package com.mibetec.utility;

public class StringUtil {

	public static boolean isEmpty(String text) {
		return StringUtils.isEmpty(text);
	}

	public static String formatMessage(String message) {
		return StringUtils.getText(message);
	}
}
