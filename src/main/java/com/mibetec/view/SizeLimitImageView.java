/*
 * An ImageView subclass that adds no behaviour of its own: each constructor just passes through to
 * ImageView, and onSetup has an empty body.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SizeLimitImageView extends ImageView {

	public SizeLimitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SizeLimitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SizeLimitImageView(Context context) {
		super(context);
	}

	public void onSetup(Context context)
	{
	}
}
