/*
 * Takes the text from BaseInputActivity's input bar and packs it into a FeedEntity with the
 * signed-in user's id, the time and any card or topic passed in the intent. It hands that entity
 * to BackPublishFeedService and closes the page. The three jumpToCurrentPage forms differ only in
 * the extra they set: none, "topic" or "card". onSendText reads both extras back, so a missing one
 * simply stays null.
 */
package com.mibetec.welian.ui.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.DeviceEntity;
import com.mibetec.welian.datasource.db.cache.FeedEntity;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.service.BackPublishFeedService;
import com.mibetec.welian.ui.activity.BaseInputActivity;

import java.util.ArrayList;

/**
 * 发布动态: the text typed is published in the background (BackPublishFeedService keeps it as a
 * draft until the server has it) and the page closes.
 */
public class BaseFeedPublishActivity extends BaseInputActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, BaseFeedPublishActivity.class));
    }

    /** Publishes into the given topic. */
    public static void jumpToCurrentPage(Context context, TopicBean topic) {
        Intent intent = new Intent(context, BaseFeedPublishActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    /** Publishes with the given card (a page shared to the circle). */
    public static void jumpToCurrentPage(Context context, CardEntity card) {
        context.startActivity(new Intent(context, BaseFeedPublishActivity.class).putExtra("card", card));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.publish_feed);
        setInputHint(getString(R.string.publish_feed_hint));
    }

    /** BaseInputActivity adds this view; the page has nothing above the input bar. */
    @Override
    protected View createExtraView() {
        return new View(this);
    }

    @Override
    protected void onSendText(String text) {
        // Empty text (null or of length 0) publishes nothing and leaves the page open.
        if (TextUtils.isEmpty(text)) return;
        FeedEntity feed = new FeedEntity();
        feed.uid = MyApplication.getInstance().getUid();
        feed.content = text;
        feed.created = System.currentTimeMillis();
        // Null when the page was opened without a card.
        feed.card = (CardEntity) getIntent().getSerializableExtra("card");
        TopicBean topic = (TopicBean) getIntent().getSerializableExtra("topic");
        // A topic becomes the feed's single topic entry. Without one, feed.topics is not touched
        // here.
        if (topic != null) {
            DeviceEntity entry = new DeviceEntity();
            entry.topic_id = topic.topicId;
            entry.topic_name = topic.topicName;
            feed.topics = new ArrayList<DeviceEntity>();
            feed.topics.add(entry);
        }
        // The service is given the entity and the "publish" action. finish runs right away,
        // without waiting for the upload.
        BackPublishFeedService.startService(this, feed, "publish");
        finish();
    }
}
