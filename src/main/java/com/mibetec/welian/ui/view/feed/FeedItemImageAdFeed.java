package com.mibetec.welian.ui.view.feed;

import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.R;
import android.widget.ImageView;
import android.view.LayoutInflater;
import a.does.not.Exists2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.pelroren.entity.feed.GuideAd;

/**
 * Ad view showing a guide ad as one picture.
 */
public class FeedItemImageAdFeed extends LinearLayout {
    Context context;
    private Resources resources;
    GuideAd data;
    private View rootView;

    View.OnClickListener clickListener;

    static {
        // the native method bodies are installed by fixHelper
        fixHelper.fixfunchotfix(new int[]{852, 853, 854, 855, 856});
        // SDK_INT is never 0 or below on a device, so this branch never runs. It only keeps a
        // reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All three constructors end in the same initView(Context) call after super.
     */
    public FeedItemImageAdFeed(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemImageAdFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemImageAdFeed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        resources = context.getResources();
        setOrientation(VERTICAL);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_feed_item_image_ad, this, true);
        rootView = findViewById(R.id.image_ad_image);
    }

    /**
     * Shows the ad's picture; the view carries the ad as its tag for the click listener. Without
     * an ad it is hidden.
     */
    public void bind() {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImagesUtils.load(data.bgImageUrl, (ImageView) rootView, R.drawable.guide_ad_default_color);
        rootView.setTag(data);
        rootView.setOnClickListener(clickListener);
    }

    public void setData(GuideAd guideAd, View.OnClickListener onCLickListener) {
        this.data = guideAd;
        this.clickListener = onCLickListener;
    }

    /**
     * The picture is as wide as the view and a third as high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.EXACTLY));
    }
}
