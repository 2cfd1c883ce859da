package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.jalvedex.selfui.acitivty.PreviewPictureActivity;
import org.jalvedex.selfui.view.imageview.XSubsamplingScaleImageView;

public class PreviewPictureFragment extends BasePager {
    /**
     * Static, so one value is shared by every instance; a write through access$502 from any
     * fragment changes it for all.
     */
    private static float scaleFactor;
    private String imageUrl;
    private String thumbnailUrl;
    private int position;
    private PreviewPictureActivity.PictureActionListener callback;
    private View loadingView3;

    public PreviewPictureFragment() {
    }

    /**
     * These accessors let the nested classes read private state; each reads the field of the
     * fragment passed in.
     */
    static PreviewPictureActivity.PictureActionListener access$000(PreviewPictureFragment fragment) {
        return fragment.callback;
    }

    static int access$100(PreviewPictureFragment fragment) {
        return fragment.position;
    }

    static String access$200(PreviewPictureFragment fragment) {
        return fragment.thumbnailUrl;
    }

    static String access$300(PreviewPictureFragment fragment) {
        return fragment.imageUrl;
    }

    static View access$400(PreviewPictureFragment fragment) {
        return fragment.loadingView3;
    }

    static float access$500() {
        return scaleFactor;
    }

    /**
     * Assigns and returns the new value, so a caller can use the write inside an expression.
     */
    static float access$502(float value) {
        PreviewPictureFragment.scaleFactor = value;
        return value;
    }

    /**
     * Forwards to the private a(XSubsamplingScaleImageView) overload on behalf of nested classes.
     */
    static void access$600(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
        fragment.a(imageView);
    }

    static void initScaleFactor() {
        scaleFactor = 1.01F;
    }

    @Override
    public native View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public native void a(PreviewPictureActivity.PictureActionListener callback);

    private native void a(XSubsamplingScaleImageView imageView);

    private native void b(XSubsamplingScaleImageView imageView);

    public native void a(String imageUrl, String thumbnailUrl, int position);

    static {
        fixHelper.fixfunchotfix(new int[]{3776, 3777, 3778, 3779, 3780});
        // Runs after the fixHelper call, so scaleFactor is 1.01 rather than the default 0 before
        // any instance exists.
        initScaleFactor();
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
