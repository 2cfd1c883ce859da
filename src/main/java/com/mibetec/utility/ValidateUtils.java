package com.mibetec.utility;

public class ValidateUtils {

	public static boolean isMobile(String text) {
		return PhoneNumberValidator.isMobile(text);
	}
}
