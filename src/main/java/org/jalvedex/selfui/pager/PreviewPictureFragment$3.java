package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.common.picmgr.BitmapMgr;

import org.jalvedex.selfui.view.imageview.XSubsamplingScaleImageView;

/**
 * Path load callback bound to one fragment and image view; a pending callback keeps both reachable
 * until the loader drops it.
 */
class PreviewPictureFragment$3 implements BitmapMgr.PathLoadCallback {
    static {
        fixHelper.fixfunchotfix(new int[]{5091, 5092});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    PreviewPictureFragment$3(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }
    @Override
    public native void a(String path, String targetPath);
    @Override
    public native void a();
    final XSubsamplingScaleImageView imageView;
    final PreviewPictureFragment fragment;
}
