/*
 * Shared parent of the descriptor-driven title bars; it adds nothing of its own and passes each of
 * the three view constructors straight to TopView.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the title bars driven by a descriptor and reporting left/right clicks.
 */
public abstract class TopTitleBaseView extends TopView {

    public TopTitleBaseView(Context context) {
        super(context);
    }

    public TopTitleBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopTitleBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
