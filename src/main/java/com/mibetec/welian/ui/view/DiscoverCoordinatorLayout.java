package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ali.fixHelper;

import java.util.HashMap;

public class DiscoverCoordinatorLayout extends CoordinatorLayout {


    private boolean interceptEnabled = true;

    int scrollOffset;
    private HashMap<Integer, RecyclerView> recyclerViews = new HashMap<>();
    private boolean scrolling;
    private ViewPager viewPager;

    // Registers this class's native methods with the hotfix helper.
    static {
        fixHelper.fixfunchotfix(new int[]{2936, 2937, 2938, 2939, 2940, 2941, 2942});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DiscoverCoordinatorLayout(Context context) {
        super(context);
    }

    public DiscoverCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    @Override
    public native void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

    private native void a(MotionEvent ev);

    private native void e();

    private native void f();

    private native void g();

    private native RecyclerView getRecycleView();

    /**
     * Returning true tells RecyclerView the fling is handled, so it does not run its own fling.
     * g() runs first, and interception is allowed again before returning.
     */
    private RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            g();
            requestDisallowInterceptTouchEvent(false);
            return true;
        }
    };


}
