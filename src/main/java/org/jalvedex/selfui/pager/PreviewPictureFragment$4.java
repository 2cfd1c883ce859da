package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.graphics.Bitmap;
import android.os.Build;

import com.ali.fixHelper;
import com.common.picmgr.BitmapMgr;

import org.jalvedex.selfui.view.imageview.XSubsamplingScaleImageView;

/**
 * Bitmap load callback bound to one fragment and image view; a pending callback keeps both
 * reachable until the loader drops it.
 */
class PreviewPictureFragment$4 implements BitmapMgr.BitmapLoadCallback {

    static {
        fixHelper.fixfunchotfix(new int[]{5109, 5110});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The thumbnail shows until the full picture arrives.
     */
    @Override
    public void onSuccess(Bitmap bitmap, Bitmap inbt) {
        if (bitmap != null && imageView.getDrawable() == null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailure() {
    }

    PreviewPictureFragment$4(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    final XSubsamplingScaleImageView imageView;
    final PreviewPictureFragment fragment;
}
