package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ali.fixHelper;

import org.jalvedex.selfui.acitivty.PreviewPictureActivity;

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
    /**
     * A tap closes the preview.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        return true;
    }

    /**
     * A double tap zooms in to twice the last zoom, or back to the whole picture.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (imageView.getScale() > 1f) {
            imageView.resetScale();
        } else {
            imageView.setScale(PreviewPictureFragment.access$502(Math.max(2f, PreviewPictureFragment.access$500() * 2f)));
        }
        return true;
    }

    /**
     * A long press hands the picture to the page's action listener.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        PreviewPictureActivity.PictureActionListener listener = PreviewPictureFragment.access$000(fragment);
        if (listener != null) {
            listener.onPictureAction(imageView, PreviewPictureFragment.access$100(fragment),
                    PreviewPictureFragment.access$300(fragment), PreviewPictureFragment.access$200(fragment));
        }
    }

    PreviewPictureFragment$1(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    final PreviewPictureFragment fragment;
    final XSubsamplingScaleImageView imageView;
}
