package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.common.picmgr.BitmapMgr;

import org.jalvedex.R;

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

    /**
     * The picture fills the page; taps, double taps and long presses go to the gesture listener.
     * The thumbnail shows first, then the full picture replaces it.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("imageUrl");
            thumbnailUrl = savedInstanceState.getString("thumbnailUrl");
            position = savedInstanceState.getInt("position");
        }
        View view = inflater.inflate(R.layout.selfui_preview_picture, container, false);
        XSubsamplingScaleImageView imageView = (XSubsamplingScaleImageView) view.findViewById(R.id.preview_image);
        loadingView3 = view.findViewById(R.id.preview_loading);
        GestureDetector detector = new GestureDetector(inflater.getContext(), new PreviewPictureFragment$1(this, imageView));
        imageView.setOnTouchListener(new PreviewPictureFragment$2(this, detector));
        b(imageView);
        a(imageView);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
        outState.putString("thumbnailUrl", thumbnailUrl);
        outState.putInt("position", position);
    }

    public void a(PreviewPictureActivity.PictureActionListener callback) {
        this.callback = callback;
    }

    /**
     * 加载大图：本地文件直接显示，网络图片先下载
     */
    private void a(XSubsamplingScaleImageView imageView) {
        if (imageUrl == null) {
            return;
        }
        if (imageUrl.startsWith("/") || imageUrl.startsWith("file://")) {
            imageView.setOnImageEventListener(new PreviewPictureFragment$3$1(new PreviewPictureFragment$3(this, imageView)));
            imageView.setImagePath(imageUrl.startsWith("file://") ? imageUrl.substring("file://".length()) : imageUrl);
        } else {
            BitmapMgr.getInstance(imageUrl, new PreviewPictureFragment$3(this, imageView)).load();
        }
    }

    /**
     * 先显示缩略图
     */
    private void b(XSubsamplingScaleImageView imageView) {
        if (thumbnailUrl != null && !thumbnailUrl.equals(imageUrl) && !thumbnailUrl.startsWith("/")) {
            BitmapMgr.getInstance(thumbnailUrl, new PreviewPictureFragment$4(this, imageView)).load();
        }
    }

    public void a(String imageUrl, String thumbnailUrl, int position) {
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.position = position;
    }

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
