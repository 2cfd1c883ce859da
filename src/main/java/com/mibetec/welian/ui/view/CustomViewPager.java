/*
 * A ViewPager that, while pagingEnabled is false, returns false from both touch hooks. Swipes then
 * neither change pages nor get taken from child views, but pages can still be set in code.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动
 */

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = false;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }
}
