/*
 * Blank test that JsonParser uses to refuse empty JSON before parsing.
 */
package com.solrebex.utilities;

public class TextUtil {

	/** A string with at least one non-blank character. */
	public static boolean isValidate(String text) {
		return text != null && text.trim().length() > 0;
	}
}
