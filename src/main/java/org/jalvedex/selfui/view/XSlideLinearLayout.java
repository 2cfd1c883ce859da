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

public class XSlideLinearLayout extends LinearLayout{

    /**
     * Converts dp to px with the system display metrics, not the context's. 35dp at density 2.0 is
     * 70px.
     */
    public static float applyDimension(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, Resources.getSystem().getDisplayMetrics());
    }


    private GestureDetector gestureDetector;
    /**
     * Static, so shared by all instances. Each constructor writes it again.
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

    /**
     * Only a Context constructor exists, and LayoutInflater needs a (Context, AttributeSet) one to
     * build this from XML.
     */
    public XSlideLinearLayout(Context context) {
        super(context);

        SlideGestureListener gestureListener = new SlideGestureListener(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        maxSlideDistance = applyDimension(35);

    }
    @Override
    public native boolean onInterceptTouchEvent(MotionEvent event);

    @Override
    public native boolean onTouchEvent(MotionEvent event);

}
