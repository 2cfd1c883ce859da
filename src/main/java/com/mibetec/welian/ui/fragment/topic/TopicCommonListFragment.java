/*
 * Base for the topic-list screens: it shows TopicBean rows with a TopicCommonAdapter, opens a
 * topic when a row is tapped, and keeps rows in step with TopicChangedEvent broadcasts. Subclasses
 * supply the presenter and may override initArguments to read their arguments. The fragment
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so events reach it
 * only between those two calls.
 */
package com.mibetec.welian.ui.fragment.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.mibetec.welian.ui.adapter.topic.TopicCommonAdapter;
import com.pelroren.entity.eventbus.TopicChangedEvent;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public abstract class TopicCommonListFragment extends SwipeRefreshRecycleViewFragment<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> {

    TopicCommonAdapter topicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // The arguments are read before the list makes its presenter; bad ones close the screen.
        if (!initArguments() && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Reads the fragment's arguments; false when the list can't be shown with them.
     */
    protected boolean initArguments() {
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BaseRecyclerAdapter<TopicBean, TopicCommonAdapter.TopicCommonViewHolder> createAdapter() {
        topicAdapter = new TopicCommonAdapter(context);
        return topicAdapter;
    }

    @Override
    public void onItemClick(View v, TopicBean item, int position) {
        // A topic with no linkUrl opens its own detail feed by topicId; a topic that carries a
        // link goes through LinksJumpUtil instead and never reaches the detail screen from here.
        if (TextUtils.isEmpty(item.linkUrl)) {
            TopicDetailFeedListActivity.jumpToCurrentPage(context, item.topicId);
        } else {
            LinksJumpUtil.startNativePage(activity, item.linkUrl);
        }
    }

    protected int getDividerDrawableRes() {
        return R.drawable.list_divider_feed;
    }

    /**
     * Replaces a changed topic's row in place. Types 1 and 4 copy type and from from the old row
     * onto the incoming topic, so the list keeps its own display fields; type 5 copies only from
     * and lets the new type through. Example: a type-5 event for topic 42 with position -1 scans
     * rows until topicId 42 matches, keeps that row's from and stores the new bean there.
     */
    public void onEventMainThread(TopicChangedEvent event) {
        if (event != null) {
            switch (event.type) {
                case 1:
                case 4:
                    if (event.topic != null) {
                        // A position other than -1 is used as a row index with no bounds or id
                        // check, so it must point at an existing row.
                        if (-1 != event.position) {
                            event.topic.type = getItem(event.position).type;
                            event.topic.from = getItem(event.position).from;
                            setItem(event.position, event.topic);
                        } else {
                            // no position given: look the topic up by its id
                            for (int i = 0, end = getItemCount(); i < end; i++) {
                                if (getItem(i) != null && event.topic != null && getItem(i).topicId == event.topic.topicId) {
                                    event.topic.type = getItem(i).type;
                                    event.topic.from = getItem(i).from;
                                    setItem(i, event.topic);
                                    // Only the first row with a matching topicId is replaced.
                                    break;
                                }
                            }
                        }
                    }

                    break;
                case 5:
                    if (event.topic != null) {
                        if (-1 != event.position) {
                            event.topic.from = getItem(event.position).from;
                            setItem(event.position, event.topic);
                        } else {
                            for (int i = 0, end = getItemCount(); i < end; i++) {
                                if (getItem(i) != null && event.topic != null && getItem(i).topicId == event.topic.topicId) {
                                    event.topic.from = getItem(i).from;
                                    setItem(i, event.topic);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
