/*
 * Process-wide holder for item-click settings: a click limit, which defaults to Integer.MAX_VALUE,
 * and the EditText that listeners act on. getInstance lazily creates one shared instance with
 * double-checked locking and overwrites the static context on every call. createItemClickListener
 * hands that shared instance to each new listener.
 */
package org.jalvedex.selfui.util.emotionutil;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.EditText;

public class GlobalOnItemClickManagerUtils {

	private int clickLimit = Integer.MAX_VALUE;
	private EditText editText;
	private static Context appContext;

	private static GlobalOnItemClickManagerUtils instance;

	public static GlobalOnItemClickManagerUtils getInstance(Context context) {
		GlobalOnItemClickManagerUtils.appContext = context;
		if (instance == null) {
			synchronized (GlobalOnItemClickManagerUtils.class) {
				if (instance == null) {
					instance = new GlobalOnItemClickManagerUtils();
				}
			}

		}
		return instance;
	}

	public void setClickLimit(int clickLimit) {
		this.clickLimit = clickLimit;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public AdapterView.OnItemClickListener createItemClickListener(final int position) {

		return new PositionItemClickListener(this, position);

	}

}
