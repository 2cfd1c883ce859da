/*
 * Gesture listener that finishes the hosting Activity on a rightward fling; it acts only when a
 * GestureDetector feeds it the page's touch events.
 */
package org.jalvedex.selfui.view;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 向右快速滑动时关闭所在的页面
 */
public class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final Context context;

    public SlideGestureListener(Context context) {
        this.context = context;
    }

    /**
     * Returning true reports the down event as handled, so the detector's caller can claim the
     * gesture and keep getting its later events.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * A fling counts when it goes right further than down or up.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = Math.abs(e2.getY() - e1.getY());
        // The rightward distance must beat both the threshold from
        // XSlideLinearLayout.applyDimension(35) and the vertical drift. For example, dx 120 and dy
        // 40 closes the page when that threshold is below 120. A non-Activity context never
        // finishes.
        if (dx > XSlideLinearLayout.applyDimension(35) && dx > dy && context instanceof Activity) {
            ((Activity) context).finish();
            return true;
        }
        return false;
    }
}
