/*
 * Loads the feed list of one topic and keeps its header and its sending posts in step. For every
 * page, fetchPage asks for the feeds after lastItemId; on the first page it also asks for the
 * topic detail. Results pass through the callback from withPageInfo, so the base class handles
 * them. toggleFollow, markSending and updateSendingItem change the topic and the set of sending
 * flags in response to user actions. The topic id is read from the fragment on each fetch.
 */
package com.mibetec.welian.presenter.biz.topic;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.feed.BaseFeedListPresenter;
import com.mibetec.welian.ui.fragment.topic.TopicDetailFeedListFragment;
import com.pelroren.entity.eventbus.TopicChangedEvent;
import com.pelroren.entity.feed.FeedEntity;

import java.util.HashSet;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Feeds of one topic. The first page also reloads the topic itself for the header. Paging goes
 * by the id of the last feed loaded.
 */
public class TopicDetailFeedPresenter extends BaseFeedListPresenter {
    private final TopicDetailFeedListFragment topicFragment;
    /** Unique flags of the posts being sent from this screen. */
    private final HashSet<Long> sendingFlags = new HashSet<>();

    public TopicDetailFeedPresenter(TopicDetailFeedListFragment fragment) {
        super(fragment);
        this.topicFragment = fragment;
    }

    @Override
    public void fetchPage(int page, int pageSize, boolean forceUpdate, NetCallback<DataResult<FeedItem2>> pageCallback) {
        // The feed request below forwards its start, result and error to this wrapper, not to the
        // raw pageCallback.
        final NetCallback<DataResult<FeedItem2>> callback = withPageInfo(pageCallback, pageSize);
        final int topicId = topicFragment.getTopicId();
        // The detail request runs alongside the feed request, and its result only updates the
        // header. A failed detail request does not stop the feed page.
        if (isFirstPage()) {
            dynamicRequest.getTopicDetail(topicId, new NetCallback<ApiResponse<TopicBean>>() {
                @Override
                public boolean interceptResult(int code, int stateCode, int flag, ApiResponse<TopicBean> response, ResponseInfo info) {
                    if (response != null && response.data != null) {
                        topicFragment.setTopic(response.data);
                        topicFragment.refreshTopicInfo();
                    }
                    return true;
                }
            });
        }
        // Paging goes by id, not page number. The page argument is not sent, and lastItemId is
        // cast to int for the request.
        dynamicRequest.getTopicFeeds(topicId, (int) lastItemId, pageSize, new NetCallback<DataResult<FeedItem2>>() {
            @Override
            public void onStart() {
                callback.beforeHandle();
            }

            @Override
            public boolean interceptResult(int code, int stateCode, int flag, DataResult<FeedItem2> result, ResponseInfo info) {
                // lastItemId moves to the id of the last feed returned. For example, a page ending
                // with feed 812 makes the next load ask after 812. An empty page leaves it
                // unchanged.
                if (result != null && result.data != null && result.data.size() != 0) {
                    lastItemId = result.data.get(result.data.size() - 1).id;
                }
                return callback.interceptResult(code, stateCode, flag, result, info);
            }

            @Override
            public boolean interceptError(int code, String msg, ResponseInfo info) {
                return callback.interceptError(code, msg, info);
            }
        });
    }

    /**
     * Follows or unfollows the topic as its follow state says; the change is posted to the other
     * topic lists once the server has it.
     */
    public void toggleFollow() {
        final TopicBean topic = topicFragment.getTopic();
        if (topic == null) {
            return;
        }
        // A followState of 0 makes this a follow; any other value makes it an unfollow. The topic
        // is changed locally only after the server accepts.
        final boolean follow = topic.followState == 0;
        dynamicRequest.followTopic(topic.topicId, follow ? 1 : 0, new NetCallback<ApiResponse2>() {
            @Override
            public boolean interceptResult(int code, int stateCode, int flag, ApiResponse2 response, ResponseInfo info) {
                if (follow) {
                    topic.followState = 1;
                    topic.followCount++;
                } else {
                    topic.followState = 0;
                    // The count never drops below zero, and unfollowing also sets joinState to 0.
                    topic.followCount = Math.max(0, topic.followCount - 1);
                    topic.joinState = 0;
                }
                // Posts the topic returned by getTopic, with its new state, so other topic lists
                // can update.
                EventBus.getDefault().post(new TopicChangedEvent(5, topic));
                return true;
            }
        });
    }

    public void markSending(Integer uniqueFlag) {
        if (uniqueFlag != null) {
            // Flags are stored as long, so a flag of 7 added here matches a later removal of 7L.
            // Null flags are ignored.
            sendingFlags.add(uniqueFlag.longValue());
        }
    }

    /**
     * A post of this screen has been sent: the first page is read again, where the server's feed
     * stands in its row's place. The extra is the server's status code.
     */
    public void updateSendingItem(int position, FeedItem2 item, Object extra) {
        // A negative position or a missing item does nothing, not even a refresh.
        if (position < 0 || item == null) {
            return;
        }
        // The flag is removed only when the item still carries its pendingFeed. The row is set
        // before refresh starts again from the first page.
        if (item.pendingFeed != null && item.pendingFeed.uniqueFlag != null) {
            sendingFlags.remove(item.pendingFeed.uniqueFlag.longValue());
        }
        topicFragment.setItem(position, item);
        refresh();
    }

    /**
     * A choice of a feed's menu goes to the server as an operation of that type.
     */
    public void handleFeedAction(FeedEntity feed, int type, int position) {
        // The feed, the menu type and the position are passed on unchanged.
        toggleFavorite(feed, type, position);
    }
}
