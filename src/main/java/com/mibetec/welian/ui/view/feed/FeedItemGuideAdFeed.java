/*
 * Shows a guide ad as a banner with background, title, subtitle and action text, all styled from
 * the GuideAd fields. setData stores the ad and click listener. bind then hides the view when
 * there is no ad, or applies each field in turn. An empty field falls back to a default drawable
 * or to white text, and a text view whose text is empty is hidden. The ad is set as the tag so the
 * shared listener can tell which ad was tapped.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.feed.GuideAd;

import org.jalvedex.R;

public class FeedItemGuideAdFeed extends RelativeLayout {

    Context context;
    private Resources resources;
    GuideAd data;
    private View rootView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;

    View.OnClickListener clickListener;

    public FeedItemGuideAdFeed(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemGuideAdFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemGuideAdFeed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.resources = context.getResources();
        inflateLayout(context);
    }

    public void setData(GuideAd guideAd, OnClickListener onCLickListener) {
        data = guideAd;
        this.clickListener = onCLickListener;
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_guide_ad_feeds, this, true);
        // rootView is this view, so the tag, listener and background land on the banner itself.
        rootView = this;
        titleView = (TextView) findViewById(R.id.guide_ad_title);
        subtitleView = (TextView) findViewById(R.id.guide_ad_subtitle);
        actionView = (TextView) findViewById(R.id.guide_ad_action);
    }

    public void bind() {
        if (data == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            rootView.setTag(data);
            rootView.setOnClickListener(clickListener);
            // 背景色
            if (!TextUtils.isEmpty(data.bgColor)) {
                // Color strings must be in a form Color.parseColor accepts, such as "#RRGGBB"; any
                // other non-empty value makes it throw IllegalArgumentException. The same holds
                // for all four color fields.
                rootView.setBackgroundColor(Color.parseColor(data.bgColor));
            } else {
                rootView.setBackgroundResource(R.drawable.guide_ad_default_color);
            }
            // 背景图
            if (!TextUtils.isEmpty(data.bgImageUrl)) {
                // This runs after the color step, so when both are given the image load is the
                // last background call. The URL is first sized by
                // ALiYunPictureSizeUtil.getGuideFeedBg.
                ImagesUtils.loadBg(ALiYunPictureSizeUtil.getGuideFeedBg(data.bgImageUrl), rootView, R.drawable.guide_ad_default_color);
            }
            // 上标题
            if (!TextUtils.isEmpty(data.titleColor)) {
                titleView.setTextColor(Color.parseColor(data.titleColor));
            } else {
                // Each text color is set on every bind, falling back to white, so a reused view
                // never keeps the previous ad's color.
                titleView.setTextColor(resources.getColor(R.color.white));
            }
            if (!TextUtils.isEmpty(data.title)) {
                titleView.setText(data.title);
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
            // 中标题
            if (!TextUtils.isEmpty(data.subtitleColor)) {
                subtitleView.setTextColor(Color.parseColor(data.subtitleColor));
            } else {
                subtitleView.setTextColor(resources.getColor(R.color.white));
            }
            if (!TextUtils.isEmpty(data.subtitle)) {
                subtitleView.setText(data.subtitle);
                subtitleView.setVisibility(VISIBLE);
            } else {
                subtitleView.setVisibility(GONE);
            }
            // 按钮
            if (!TextUtils.isEmpty(data.actionColor)) {
                actionView.setTextColor(Color.parseColor(data.actionColor));
            } else {
                actionView.setTextColor(resources.getColor(R.color.white));
            }
            if (!TextUtils.isEmpty(data.actionText)) {
                actionView.setText(data.actionText);
                actionView.setVisibility(VISIBLE);
            } else {
                actionView.setVisibility(GONE);
            }
        }
    }

}
