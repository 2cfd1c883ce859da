/*
 * A lazily made singleton; every display call ends in a short Toast on BaseApplication.appContext.
 */
package com.mibetec.utility;

import android.widget.Toast;

import com.common.BaseApplication;

/**
 * Short toasts on the application context; the int argument is the old callers' position flag
 * (-1: default place).
 */
public class Toaster {

	private static Toaster instance;

	public static Toaster getInstance() {
		if (instance == null)
			instance = new Toaster();
		return instance;
	}

	public void displayToast(String message) {
		displayToast(message, -1);
	}

	public void displayToast(int messageId) {
		// The id is looked up on the application context, so an unknown id throws
		// Resources.NotFoundException here and nothing is shown.
		displayToast(BaseApplication.appContext.getString(messageId), -1);
	}

	public void displayToast(String message, int position) {
		// position is ignored, so -1 and any other value give the same toast.
		Toast.makeText(BaseApplication.appContext, message, Toast.LENGTH_SHORT).show();
	}
}
