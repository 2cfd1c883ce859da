/*
 * Fades the floating action button out and slides it off screen when nested content scrolls
 * forward, and brings it back when the content scrolls the other way, each over 600 ms. Every
 * vertical nested scroll is accepted, so the direction check in onNestedScroll is reached for any
 * vertical scroller.
 */
package com.mibetec.welian.ui.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.common.bean.ClientInfo;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior{

    private int initialY = 0;

    public ScrollAwareFABBehavior() {
        super();
    }

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // The vertical axis alone is enough to accept the scroll; the base check is consulted only
        // for other axes.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // 0 marks the first nested scroll; the button's y at that moment is recorded once.
        if (initialY == 0)
            initialY = (int) child.getY();

        // Forward scrolling moves the button down by its measured height plus the shared bottom
        // margin, so it fully leaves the screen while it fades; a dyConsumed of 0 starts no
        // animation.
        if (dyConsumed > 0){
            int bottomMargin = ClientInfo.getInstance().bottomMargin;
            // 向下滑动
            ViewCompat.animate(child).alpha(0.0f)
                    .translationY(child.getMeasuredHeight() + bottomMargin).setDuration(600L)
                    .setInterpolator(new AccelerateInterpolator(2));
        }else if (dyConsumed < 0){
            // 向上滑动
            ViewCompat.animate(child).alpha(1.0f)
                    .translationY(0).setInterpolator(new DecelerateInterpolator(2))
                    .setDuration(600L);
        }
    }
}
