package com.mibetec.welian.ui.view.feed;

import com.mibetec.welian.util.ImagesUtils;
import android.text.TextUtils;
import a.does.not.Exists2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;

/**
 * Feed项图片（单张）
 */
public class FeedSingleImageView extends ImageView {
    private FeedPicture image;
    private View.OnClickListener clickListener;
    private Resources resources;

    /**
     * Width, height and maxWidth all stay 0 until set.
     */
    private int width = 0;
    private int height = 0;
    private int maxWidth = 0;

    static {
        // 本地方法的实现由 fixHelper 注册
        fixHelper.fixfunchotfix(new int[]{2590, 2591, 2592, 2593, 2594, 2595});
        // 永不成立的分支，仅保留对 Exists2 的引用
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All constructors hand off to initView(Context).
     */
    public FeedSingleImageView(Context context) {
        super(context);
        initView(context);
    }

    public FeedSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedSingleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        resources = context.getResources();
        maxWidth = resources.getDisplayMetrics().widthPixels * 2 / 3;
        setScaleType(ScaleType.CENTER_CROP);
    }

    private void loadImage(String originUrl) {
        ImagesUtils.load(originUrl, this, ImagesUtils.defaultPlaceholder);
    }

    public void setData(FeedPicture image, View.OnClickListener onClickListener) {
        setData(image, onClickListener, image == null ? 0 : image.width, image == null ? 0 : image.height);
    }

    /**
     * Keeps the picture and its size; the tag is the picture, which the click listener opens.
     */
    public void setData(FeedPicture image, View.OnClickListener onClickListener, int width, int height) {
        this.image = image;
        this.clickListener = onClickListener;
        this.width = width;
        this.height = height;
        setTag(image);
        setOnClickListener(onClickListener);
        requestLayout();
    }

    /**
     * Shows the stored picture, or hides the view without one; true when there was one.
     */
    public boolean isLoaded() {
        if (image == null || TextUtils.isEmpty(image.url)) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        loadImage(image.url);
        return true;
    }

    /**
     * Android requires onMeasure to call setMeasuredDimension; without that call, measuring throws
     * IllegalStateException. The picture keeps its aspect ratio within two thirds of the screen
     * width; without a size it is a square of that width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = maxWidth;
        int h = maxWidth;
        if (width > 0 && height > 0) {
            if (width >= height) {
                h = (int) ((long) maxWidth * height / width);
            } else {
                w = (int) ((long) maxWidth * width / height);
            }
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }
}
