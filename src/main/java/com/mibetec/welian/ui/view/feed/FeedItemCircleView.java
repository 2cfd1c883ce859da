/*
 * Shows a single "# name" topic label from one of two sources: a feed entry's topic list via
 * setData, or a list of DeviceEntity topics via setTopics. Each setter clears the other source's
 * fields and calls updateView at once, so at most one source is active. updateView hides the whole
 * view when that source is missing or empty.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.DeviceEntity;
import com.pelroren.entity.feed.FeedEntity;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;

public class FeedItemCircleView extends PercentLinearLayout {

    TextView topicView;

    FeedEntity data;
    int position;
    OnClickListener clickListener;

    ArrayList<DeviceEntity> topics;
    Context context;

    public FeedItemCircleView(Context context) {
        super(context, null);
        initView(context);
    }

    public FeedItemCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_feed_item_topic, this, true);
        topicView = (TextView) findViewById(R.id.topic_tv);
    }

    public void setData(FeedEntity data, int position, OnClickListener clickListener) {
        this.data = data;
        this.position = position;
        this.clickListener = clickListener;
        topics = null;
        updateView();
    }

    /**
     * position becomes -1 and the listener null, so in this mode the label carries -1 as its tag
     * and has no click handler.
     */
    public void setTopics(ArrayList<DeviceEntity> topics) {
        data = null;
        position = -1;
        clickListener = null;
        this.topics = topics;
        updateView();
    }

    private void updateView() {
        if (data == null && topics == null) {
            setVisibility(GONE);
        } else if (data != null && (data.topics == null || data.topics.size() == 0)) {
            setVisibility(GONE);
        } else if (topics != null && topics.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The feed position is stored under R.id.tag_topic so the click listener can tell
            // which entry's topic was tapped.
            topicView.setTag(R.id.tag_topic, position);
            // Only the first topic is shown, taken from data when set and otherwise from topics;
            // for example, a topic named "art" shows as "# art".
            topicView.setText("# " + (data != null ? data.topics.get(0).topicName : topics.get(0).topic_name));
            // The label hides itself when the first topic's name is empty, even though the outer
            // view stays visible.
            if ((data != null && !TextUtils.isEmpty(data.topics.get(0).topicName)) ||
                    (topics != null && !TextUtils.isEmpty(topics.get(0).topic_name))) {
                topicView.setVisibility(VISIBLE);
            } else {
                topicView.setVisibility(GONE);
            }
            topicView.setOnClickListener(clickListener);
        }
    }
}
