package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;

import android.view.View;

import com.ali.fixHelper;

import org.jalvedex.R;
import org.jalvedex.selfui.util.ToastUtils;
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

    private void hideLoading() {
        View loading = PreviewPictureFragment.access$400(parent.fragment);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void a() {
        hideLoading();
    }

    @Override
    public void b() {
        hideLoading();
    }

    @Override
    public void a(Exception e) {
    }

    /**
     * The picture cannot be shown: the loading ends with a message.
     */
    @Override
    public void b(Exception e) {
        hideLoading();
        ToastUtils.showToast(R.string.load_failed);
    }

    @Override
    public void c() {
    }

    @Override
    public void c(Exception e) {
        hideLoading();
    }

    PreviewPictureFragment$3$1(PreviewPictureFragment$3 parent) {
        this.parent = parent;
    }

    final PreviewPictureFragment$3 parent;
}
