/*
 * An ImageView subclass whose three constructors pass their arguments straight to ImageView and
 * which overrides nothing else, so it measures and draws exactly like ImageView.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SizeLimitImageView extends ImageView {
    public SizeLimitImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SizeLimitImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SizeLimitImageView(Context context) {
        super(context);
    }

}
