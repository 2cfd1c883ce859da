/*
 * Prefixes a mobile number with its dialing code and a dash, unless the code is 86.
 */
package com.mibetec.welian.util;

public class MobileUtils {
	
	public static String checkMobile(int smsCode, String mobile)
	{
		return (smsCode != 86 ? smsCode + "-" + mobile : mobile);
	}
}
