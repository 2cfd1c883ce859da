/*
 * A lazily made singleton whose show methods all end in one short Toast; the context is static and
 * shared by every caller.
 */
package com.mibetec.utility;

import android.content.Context;
import android.widget.Toast;

import com.common.BaseApplication;

/**
 * The old versions' toast helper; shows on the context given to init, else the application's.
 */
public class ToastUtils {

	private static ToastUtils instance;
	private static Context context;

	public static void init(Context appContext) {
		// Only the application context is kept, so an activity passed in is not held after it
		// closes.
		context = appContext.getApplicationContext();
	}

	public static ToastUtils getInstance() {
		if (instance == null)
			instance = new ToastUtils();
		return instance;
	}

	public void show(String message) {
		show(message, -1);
	}

	public void show(int resId) {
		// The string is resolved on the same context the toast will use.
		Context c = context != null ? context : BaseApplication.appContext;
		show(c.getString(resId), -1);
	}

	public void show(String message, int position) {
		// position is ignored, so every toast is short and shown in the default place; before
		// init, the application's appContext is used.
		Toast.makeText(context != null ? context : BaseApplication.appContext, message, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String message) {
		show(message, -1);
	}

	public void showToast(String message) {
		show(message, -1);
	}

	public void showToast(int resId) {
		show(resId);
	}
}
