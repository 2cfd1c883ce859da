/*
 * Factory helpers that build the date picker and waiting dialogs with fixed arguments, so callers
 * pass only what varies.
 */
package org.jalvedex.selfui.util;

import org.jalvedex.R;
import org.jalvedex.selfui.dialog.DatePickerDialog;
import org.jalvedex.selfui.dialog.WaitingDialog;

public class DialogUtils
{

	public DialogUtils()
	{
	}

	public static DatePickerDialog newDatePickerDialog(int year, int month, int day,
			org.jalvedex.selfui.dialog.DatePickerDialog.OnDateSetListener callback)
	{
		// The ok and cancel string resources are always supplied; year, month, day and the
		// callback pass through unchanged.
		return DatePickerDialog.newInstance(R.string.ok, R.string.cancel, year, month, day, callback);
	}

	public static WaitingDialog newWaitingDialog(int cancelable)
	{
		return WaitingDialog.newInstance(cancelable);
	}
}
