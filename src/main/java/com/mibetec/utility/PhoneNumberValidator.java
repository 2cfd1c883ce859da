/*
 * Checks a mobile number by trimming it and passing it to TextUtils.isMobile; isValid and
 * isValidMobile are this same check.
 */
package com.mibetec.utility;

import com.common.util.TextUtils;

/**
 * A mainland mobile number, checked as the program checks it (com.common.util.TextUtils.isMobile).
 */
public class PhoneNumberValidator {

	public static boolean isMobile(CharSequence text) {
		// Null gives false before TextUtils is reached, and trimming means a number with spaces
		// around it is judged on its characters alone.
		return text != null && TextUtils.isMobile(text.toString().trim());
	}

	public static boolean isValid(CharSequence text) {
		return isMobile(text);
	}

	public static boolean isValidMobile(CharSequence text) {
		return isMobile(text);
	}
}
