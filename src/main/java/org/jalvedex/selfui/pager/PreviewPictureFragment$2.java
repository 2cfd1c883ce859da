package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ali.fixHelper;

/**
 * Touch listener that holds a gesture detector; returning true from onTouch consumes the event, so
 * the view's own onTouchEvent is skipped.
 */
class PreviewPictureFragment$2 implements View.OnTouchListener {

    static {
        fixHelper.fixfunchotfix(new int[]{4335, 1});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        val$gestureDetector.onTouchEvent(event);
        return true;
    }

    PreviewPictureFragment$2(PreviewPictureFragment fragment, GestureDetector gestureDetector) {
        this.this$0 = fragment;
        this.val$gestureDetector = gestureDetector;
    }

    final PreviewPictureFragment this$0;
    final GestureDetector val$gestureDetector;
}
