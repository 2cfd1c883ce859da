/*
 * A plain ScrollView: both constructors only call super and nothing is added, so it scrolls and
 * lays out exactly like ScrollView.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the older project detail page.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
