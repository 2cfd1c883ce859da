/*
 * Forwards to MyApplication.logout with true and null; all the work of logging out happens there.
 */
package com.mibetec.session;

import com.mibetec.welian.MyApplication;

/**
 * The older settings page's logout: the session is the app's login state.
 */
public class SessionManager {

	/** Logs the user out here and on the server, as the current settings page does. */
	public static void clearSession() {
		MyApplication.logout(true, null);
	}
}
