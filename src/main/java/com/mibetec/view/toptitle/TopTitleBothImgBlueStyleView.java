/*
 * A TopTitleBothImgView whose constructors all set the blue background after the parent is built,
 * so it replaces any background the parent chain set.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.util.AttributeSet;

import com.mibetec.welian.R;

/**
 * The title bar with an image button on each side, on the blue background of the "me" pages.
 */
public class TopTitleBothImgBlueStyleView extends TopTitleBothImgView {

    public TopTitleBothImgBlueStyleView(Context context) {
        super(context);
        // Repeated in each constructor because inflation from XML and creation from code enter
        // through different ones.
        setBackgroundResource(R.color.w2circ_title_blue);
    }

    public TopTitleBothImgBlueStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.w2circ_title_blue);
    }

    public TopTitleBothImgBlueStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.color.w2circ_title_blue);
    }
}
