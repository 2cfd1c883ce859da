/*
 * Only the scheme of the address is ever rewritten.
 */
package com.mibetec.utility;

/**
 * Picture addresses as the older account screens send them.
 */
public class UrlUtil {

	/** An http address as the https one (e.g. a WeChat avatar); anything else as it is. */
	public static String convertUrl(String url) {
		if (url != null && url.startsWith("http://")) {
			return "https://" + url.substring("http://".length());
		}
		return url;
	}
}
