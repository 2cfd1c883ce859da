package com.mibetec.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.mibetec.welian.activity.circles.MyTenCirclesView;

/**
 * Refresh layout that leaves touches over a leading MyTenCirclesView to that item instead of
 * starting a pull to refresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private float touchStartY;
    private int touchSlop;

    public MySwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The start point is kept so later moves are judged by where the gesture began,
                // not where it is now.
                touchStartY = ev.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Let a gesture that started on the first circle item reach that item.
                if(getChildAt(0) instanceof ListView) {
                    ListView view = (ListView)getChildAt(0);
                    View child = view.getChildAt(0);
                    if(child instanceof MyTenCirclesView) {
                        // Only the first visible list row is tested, and only when it is a
                        // MyTenCirclesView; bounds are exclusive at both edges.
                        if(touchStartY > child.getY() && touchStartY < child.getY() + child.getMeasuredHeight()) {
                            return false;
                        }
                    }
                }
            }
            break;
            default:
                Log.i("MySwipeRefreshLayout", "event:" + ev.getAction());
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(getChildAt(0) instanceof ListView) {
            ListView view = (ListView)getChildAt(0);
            View child = view.getChildAt(0);
            if(child instanceof MyTenCirclesView) {
                // Same test against the current touch position, so a touch over that row is not
                // consumed here.
                if(ev.getY() > child.getY() && ev.getY() < child.getY() + child.getMeasuredHeight()) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

}
