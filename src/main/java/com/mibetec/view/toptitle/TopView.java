/*
 * An abstract RelativeLayout base that adds no behaviour of its own. It only passes the three
 * standard view constructors through, so subclasses can be created in code or from XML and still
 * be held by one common type.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Common type of the title bars that a page looks up under the id mTopTitle (ChooseTopTitle).
 */
public abstract class TopView extends RelativeLayout {

    public TopView(Context context) {
        super(context);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
