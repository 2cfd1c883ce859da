/*
 * Keeps a single static ProgressDialog shared by every instance and the static methods; an
 * instance only supplies a default context.
 */
package com.mibetec.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: show() puts it up over the given screen, hide() takes it down.
 */
public class WeLianProgressDialog {

	/**
	 * Because this is static, dismiss on any instance closes a dialog opened through another
	 * instance.
	 */
	private static ProgressDialog dialog;
	private final Context context;

	public WeLianProgressDialog(Context context) {
		this.context = context;
	}

	public void show() {
		show(context);
	}

	public void show(String message) {
		show(context, null, message, true, false);
	}

	public void dismiss() {
		hide();
	}

	public static void show(Context context) {
		// Indeterminate and not cancelable, so the user can't cancel it and only hide() takes it
		// down.
		show(context, null, "加载中...", true, false);
	}

	public static void show(Context context, CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		// Any earlier dialog is closed first, so repeated show calls never leave a dialog on
		// screen with no reference to it.
		hide();
		dialog = ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	public static void hide() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static boolean isShow() {
		return dialog != null && dialog.isShowing();
	}
}
