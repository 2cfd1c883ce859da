/*
 * Shows a feed entry's operate info as a tappable row with optional text and icon. setData stores
 * the entry, listener and position. bind uses operateInfo, or fallbackOperateInfo when it is null,
 * and hides the view when neither exists. Text and icon are each shown or hidden according to
 * whether that field is empty.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.feed.FeedEntity;
import com.pelroren.entity.feed.OperateInfo;

import org.jalvedex.R;

public class FeedItemOperateView extends LinearLayout {

    ImageView iconView;
    TextView  textView;

    FeedEntity data;
    int position = -1;
    OnClickListener clickListener;
    Context context;

    public FeedItemOperateView(Context context) {
        super(context, null);
        initView(context);
    }

    public FeedItemOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_feed_item_operate, this, true);
        textView = (TextView) findViewById(R.id.text);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    public void setData(FeedEntity data, OnClickListener onCLickListener, int position) {
        this.data = data;
        this.clickListener = onCLickListener;
        this.position = position;
    }

    public void bind() {
        if (data == null) {
            this.setVisibility(GONE);
        } else {
            OperateInfo operateInfo;
            operateInfo = data.operateInfo;
            // operateInfo takes precedence; fallbackOperateInfo is used only when operateInfo is
            // null.
            if (operateInfo == null) {
                operateInfo = data.fallbackOperateInfo;
            }

            if (operateInfo == null) {
                this.setVisibility(GONE);
            } else {
                this.setVisibility(VISIBLE);
                this.setOnClickListener(clickListener);
                // The position is stored under R.id.tag_topic for the click listener to read.
                this.setTag(R.id.tag_topic, position);
                if (TextUtils.isEmpty(operateInfo.text)) {
                    // With no text, the selector background is removed too, so an icon-only row
                    // has no pressed-state background.
                    this.setBackgroundDrawable(null);
                    textView.setVisibility(GONE);
                } else {
                    this.setBackgroundResource(R.drawable.selector_bg_feed_operate);
                    textView.setText(operateInfo.text);
                    textView.setVisibility(VISIBLE);
                }
                if (TextUtils.isEmpty(operateInfo.iconUrl)) {
                    iconView.setVisibility(GONE);
                } else {
                    // The icon URL is resized to 40 by 40 via ALiYunPictureSizeUtil.getIcon and
                    // loaded with a transparent placeholder.
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(operateInfo.iconUrl, 40, 40), iconView, R.drawable.transparent);
                    iconView.setVisibility(VISIBLE);
                }
            }
        }
    }
}
