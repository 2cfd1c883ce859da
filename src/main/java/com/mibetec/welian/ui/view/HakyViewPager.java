/*
 * A ViewPager that differs from the base only in touch interception, where a failure inside the
 * base class's check leaves the event to the child views instead of propagating out of dispatch.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HakyViewPager extends ViewPager {

    public HakyViewPager(Context context) {
        super(context);
    }

    public HakyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Exceptions thrown while intercepting are ignored and the event is not intercepted
        try {
            return super.onInterceptTouchEvent(arg0);
        }catch (Exception e){
        }
            return false;
    }

}
