/*
 * Hosts TopicDetailFeedListFragment for one topic id in feed_container. It finishes at once when
 * no id was given. The inner TopBar can reach the activity's fragment and title bar. Callers
 * obtain it through getTopBar and call refresh to copy the loaded topic's name into the title.
 */
package com.mibetec.welian.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.ui.fragment.topic.TopicDetailFeedListFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * One topic: its header and its feeds. The title bar shows the topic's name once it has loaded.
 */
public class TopicDetailFeedListActivity extends TitleToolBarActivity {
    public static final String EXTRA_TOPIC_ID = "EXTRA_TOPIC_ID";

    /**
     * Stays null when onCreate finishes early.
     */
    private TopicDetailFeedListFragment fragment;
    /**
     * Created with the activity, because as an inner class it needs this instance; the same object
     * is always returned by getTopBar.
     */
    private final TopBar topBar = new TopBar();

    public static void jumpToCurrentPage(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailFeedListActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_activity_container);
        int topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
        // 0 is the default getIntExtra returns, so a missing id closes the screen.
        if (topicId == 0) {
            finish();
            return;
        }
        fragment = TopicDetailFeedListFragment.newInstance(topicId);
        showFragment(R.id.feed_container, fragment);
    }

    public TopBar getTopBar() {
        return topBar;
    }

    /**
     * The title bar of the topic screen.
     */
    public class TopBar {
        /** Shows the name of the topic now held by the list. */
        public void refresh() {
            // Does nothing before the fragment exists or before it holds a topic; the current
            // title is then kept.
            TopicBean topic = fragment == null ? null : fragment.getTopic();
            if (topic != null) {
                setTitleText(topic.topicName);
            }
        }
    }
}
