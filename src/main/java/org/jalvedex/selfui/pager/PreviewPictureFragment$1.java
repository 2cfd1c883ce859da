package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ali.fixHelper;

import org.jalvedex.selfui.view.imageview.XSubsamplingScaleImageView;

/**
 * Gesture listener bound to one fragment and one image view, both fixed at construction and never
 * reassigned.
 */
class PreviewPictureFragment$1 extends GestureDetector.SimpleOnGestureListener {

    static {
        fixHelper.fixfunchotfix(new int[]{4255, 4256, 4257});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Android calls this only after the double-tap timeout passes without a second tap, so a
     * double tap never reaches it.
     */
    @Override
    public native boolean onSingleTapConfirmed(MotionEvent e);

    @Override
    public native boolean onDoubleTap(MotionEvent event);

    @Override
    public native void onLongPress(MotionEvent e);

    PreviewPictureFragment$1(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    final PreviewPictureFragment fragment;
    final XSubsamplingScaleImageView imageView;
}
