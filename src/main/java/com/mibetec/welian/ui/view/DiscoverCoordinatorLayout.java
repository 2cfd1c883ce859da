package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * While a child has asked not to be intercepted (a list flinging), touches go straight to it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        if (!interceptEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        interceptEnabled = !disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * A new touch stops a running fling and hooks the current page's list; lifting the finger ends
     * the scroll.
     */
    private void trackTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                interceptEnabled = true;
                findViewPager();
                if (scrolling) {
                    stopScrolling();
                }
                attachFlingListener();
                break;
            case MotionEvent.ACTION_MOVE:
                scrolling = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrolling = false;
                break;
            default:
                break;
        }
    }

    /**
     * Finds the pager among the children, once.
     */
    private void findViewPager() {
        if (viewPager != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                viewPager = (ViewPager) child;
                return;
            }
        }
    }

    /**
     * Sets the fling listener on the current page's list.
     */
    private void attachFlingListener() {
        RecyclerView recyclerView = getRecycleView();
        if (recyclerView != null && recyclerView.getOnFlingListener() == null) {
            recyclerView.setOnFlingListener(flingListener);
        }
    }

    /**
     * Stops the current page's list where it is.
     */
    private void stopScrolling() {
        RecyclerView recyclerView = getRecycleView();
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        scrolling = false;
        scrollOffset = 0;
    }

    /**
     * The list of the pager's current page, looked up once per page and kept by page index.
     */
    private RecyclerView getRecycleView() {
        if (viewPager == null) {
            return null;
        }
        int index = viewPager.getCurrentItem();
        RecyclerView recyclerView = recyclerViews.get(index);
        if (recyclerView == null) {
            int scrollX = viewPager.getScrollX();
            for (int i = 0; i < viewPager.getChildCount() && recyclerView == null; i++) {
                View page = viewPager.getChildAt(i);
                if (page.getLeft() == scrollX) {
                    recyclerView = findRecyclerView(page);
                }
            }
            if (recyclerView != null) {
                recyclerViews.put(index, recyclerView);
            }
        }
        return recyclerView;
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returning true tells RecyclerView the fling is handled, so it does not run its own fling.
     * stopScrolling() runs first, and interception is allowed again before returning.
     */
    private RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            stopScrolling();
            requestDisallowInterceptTouchEvent(false);
            return true;
        }
    };


}
