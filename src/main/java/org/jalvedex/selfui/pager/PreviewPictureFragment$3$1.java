package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.jalvedex.selfui.view.imageview.XSubsamplingScaleImageView;

/**
 * Image event listener tied to one PreviewPictureFragment$3; holding parent keeps that callback
 * reachable as long as this listener is.
 */
class PreviewPictureFragment$3$1 implements XSubsamplingScaleImageView.OnImageEventListener {

    static {
        fixHelper.fixfunchotfix(new int[]{3895, 3896, 3897, 3898, 3899, 3900});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void a();

    @Override
    public native void b();

    @Override
    public native void a(Exception e);

    @Override
    public native void b(Exception e);

    @Override
    public native void c();

    @Override
    public native void c(Exception e);

    PreviewPictureFragment$3$1(PreviewPictureFragment$3 parent) {
        this.parent = parent;
    }

    final PreviewPictureFragment$3 parent;
}
