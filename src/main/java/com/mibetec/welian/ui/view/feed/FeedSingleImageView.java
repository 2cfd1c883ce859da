package com.mibetec.welian.ui.view.feed;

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
     * All constructors hand off to the native a(Context), which exists only after the static
     * initializer has run.
     */
    public FeedSingleImageView(Context context) {
        super(context);
        a(context);
    }

    public FeedSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public FeedSingleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a(context);
    }

    private native void a(Context context);

    private native void a(String originUrl);

    public native void a(FeedPicture image, View.OnClickListener onClickListener);

    public native void a(FeedPicture image, View.OnClickListener onClickListener, int width, int height);

    public native boolean a();

    /**
     * Android requires onMeasure to call setMeasuredDimension; without that call, measuring throws
     * IllegalStateException.
     */
    @Override
    protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
