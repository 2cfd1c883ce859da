package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;

import android.view.View;

import com.ali.fixHelper;
import com.common.picmgr.BitmapMgr;

import org.jalvedex.R;
import org.jalvedex.selfui.util.ToastUtils;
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
    /**
     * The downloaded file is decoded into the view.
     */
    @Override
    public void onSuccess(String path, String targetPath) {
        imageView.setOnImageEventListener(new PreviewPictureFragment$3$1(this));
        imageView.setImagePath(path);
    }

    @Override
    public void onFailure() {
        View loading = PreviewPictureFragment.access$400(fragment);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        ToastUtils.showToast(R.string.load_failed);
    }
    final XSubsamplingScaleImageView imageView;
    final PreviewPictureFragment fragment;
}
