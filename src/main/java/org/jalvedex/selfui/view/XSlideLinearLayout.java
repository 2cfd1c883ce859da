/*
 * Lets a LinearLayout take over a rightward drag that starts near its left edge. The check runs in
 * onInterceptTouchEvent, and only while sliding is enabled. An optional Dragger can refuse the
 * drag and is told when a drag starts. After the drag is taken over, the remaining events pass
 * through the gesture detector in onTouchEvent.
 */
package org.jalvedex.selfui.view;

import a.does.not.Exists0;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ali.fixHelper;

import org.jalvedex.selfui.actionbar.Dragger;

public class XSlideLinearLayout extends LinearLayout{

    /**
     * Converts dp to pixels using the system display metrics; for example, 35 dp on a density-2
     * screen gives 70 px.
     */
    public static float applyDimension(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, Resources.getSystem().getDisplayMetrics());
    }


    private GestureDetector gestureDetector;
    /**
     * These fields are static, so all instances share them. Each new instance resets
     * maxSlideDistance, and lastX holds the down position of the latest gesture in any instance.
     */
    private static float maxSlideDistance;
    private static float lastX;
    private boolean isSliding = false;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{5295, 5296});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void __clinit__() {
        lastX = 0.0F;
    }

    public XSlideLinearLayout(Context context) {
        super(context);

        SlideGestureListener gestureListener = new SlideGestureListener(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        maxSlideDistance = applyDimension(35);

    }
    private Dragger dragger;

    /**
     * 打开后，从左边缘向右滑动可关闭页面
     */
    public void setSliding(boolean sliding) {
        this.isSliding = sliding;
    }

    public void setDragger(Dragger dragger) {
        this.dragger = dragger;
    }

    /**
     * Only a touch that starts within maxSlideDistance of the left edge is taken over, and only
     * while the dragger allows it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isSliding) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            gestureDetector.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // lastX is the down position and is not updated on move, so this tests the total
            // rightward travel. A down at 50 px with a 70 px limit, followed by a move to 51 px,
            // is intercepted.
            if (lastX <= maxSlideDistance && event.getX() - lastX > 0
                    && (dragger == null || dragger.allowDrag())) {
                if (dragger != null) {
                    dragger.startDrag();
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the drag is intercepted, the rest of the gesture arrives here, and the detector's
        // result decides whether each event is consumed.
        if (isSliding && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

}
