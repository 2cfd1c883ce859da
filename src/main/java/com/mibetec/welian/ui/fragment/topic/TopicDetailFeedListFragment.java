/*
 * Shows one topic's feed: the FeedItem2 posts for topicId, a TopicHeaderView with the topic's
 * details, and a bottom bar for following and posting. The topic id comes from the arguments and a
 * zero id closes the screen; the TopicBean itself arrives later through setTopic and reaches the
 * header only when refreshTopicInfo runs. FeedEvent2 broadcasts add pending posts and update their
 * sending state, while TopicChangedEvent broadcasts for the same topic replace the header data.
 * TopicDetailFeedPresenter, reached through getTopicPresenter, does the follow and feed-action
 * work.
 */
package com.mibetec.welian.ui.fragment.topic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.common.util.SizeUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.topic.TopicDetailFeedPresenter;
import com.mibetec.welian.ui.activity.feed.BaseFeedPublishActivity;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.mibetec.welian.ui.adapter.feed.TopicDetailFeedAdapter;
import com.mibetec.welian.ui.fragment.feed.BaseFeedListFragment;
import com.mibetec.welian.ui.view.topic.TopicHeaderView;
import com.pelroren.entity.feed.FeedEntity;
import com.pelroren.entity.eventbus.FeedEvent2;
import com.pelroren.entity.eventbus.TopicChangedEvent;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;

public class TopicDetailFeedListFragment extends BaseFeedListFragment {

    /**
     * Null until setTopic is called; refreshTopicInfo checks for that, but onClick,
     * toggleFollowState, resetTopicType, showFeedActionDialog and the TopicChangedEvent handler
     * read it directly and rely on it being set.
     */
    private TopicBean topic;
    /**
     * Read from EXTRA_TOPIC_ID in initArguments, where zero counts as missing and makes it return
     * false.
     */
    private int topicId;
    TopicHeaderView headerView;
    private LinearLayout bottomBar;

    public static TopicDetailFeedListFragment newInstance(int topicId) {
        TopicDetailFeedListFragment fragment = new TopicDetailFeedListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_TOPIC_ID", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean initArguments() {
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        topicId = getArguments().getInt("EXTRA_TOPIC_ID", 0);
        return 0 != topicId;
    }

    @Override
    public View createLoadingView(RecyclerView parent) {
        // The header takes the loading view's slot and starts hidden; refreshTopicInfo is what
        // gives it data.
        headerView = new TopicHeaderView(context);
        headerView.setVisibility(View.GONE);
        return headerView;
    }

    TopicDetailFeedPresenter getTopicPresenter() {
        // Casts the base class's page provider, which is the presenter made in createPageProvider.
        return (TopicDetailFeedPresenter) getDataProvider();
    }

    public void refreshTopicInfo() {
        if (topic != null) {
            // Redraws the header and the activity's top bar from the current topic; the cast
            // assumes the host is a TopicDetailFeedListActivity.
            headerView.setData(activity, topic, 1, this);
            headerView.refresh();
            ((TopicDetailFeedListActivity) getActivity()).getTopBar().refresh();
        }
    }

    @Override
    protected void showErrorLayout(RelativeLayout relativeLayout) {
        // Adds a 50dp-high bottom bar to the layout the base class passes in, with this fragment
        // handling its clicks.
        bottomBar = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_topic_bottom, null);
        bottomBar.setOnClickListener(TopicDetailFeedListFragment.this);
        relativeLayout.addView(bottomBar, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dip2px(50));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topic_bottom_state:
                // Leaving a joined topic asks for confirmation first; any other join state toggles
                // follow at once. On confirm the local bean is changed right after the presenter
                // call and a type-5 TopicChangedEvent is posted; unfollowing also clears joinState
                // and type. Example: followState 1 and followCount 10 become followState 0 and
                // followCount 9.
                if (1 == topic.joinState) {
                    showDialog(ConfirmAlertDialog.newInstance(null, getString(R.string.cancel_topic_follow_confirm_title), getString(R.string.cancel_topic_follow_confirm_content),
                            getString(R.string.cancel_topic_follow_confirm_sure), true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getTopicPresenter().toggleFollow();
                                    if (topic.followState == 0) {
                                        topic.followState = 1;
                                        topic.followCount = topic.followCount + 1;
                                    } else {
                                        topic.followState = 0;
                                        topic.followCount = topic.followCount - 1;
                                        topic.joinState = 0;
                                        topic.type = 0;
                                    }

                                    // Type 5 makes the common topic lists keep their own from
                                    // value but take this topic's new type, so they show the
                                    // cleared type.
                                    EventBus.getDefault().post(new TopicChangedEvent(5, topic));
                                }
                            }, null));
                } else {
                    // On this path the local bean and counts are left unchanged here.
                    getTopicPresenter().toggleFollow();
                }
                break;
            case R.id.layout_inputbox:
                // Opens the publish screen with this topic preset, so topic must already be set.
                BaseFeedPublishActivity.jumpToCurrentPage(context, topic);
                break;
        }
    }

    @Override
    protected String getEmptyText() {
        return context.getString(R.string.topic_myfeed_empty_default);
    }

    @Override
    public BaseRecyclerAdapter<FeedItem2, TopicDetailFeedAdapter.TopicDetailFeedViewHolder> createAdapter() {
        // This fragment is passed for all four listener arguments.
        feedAdapter = new TopicDetailFeedAdapter(context, this, this, this, this);
        feedAdapter.setLoadMoreEnabled(true);
        return feedAdapter;
    }

    @Override
    public ListPresenter<FeedItem2> createPageProvider() {
        return new TopicDetailFeedPresenter(this);
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public void toggleFollowState() {
        // Flips 0 to 1 and any other value to 0, leaving followCount alone.
        topic.followState = topic.followState == 0 ? 1 : 0;
    }

    public void resetTopicType() {
        // Clears joinState only; type is kept, unlike on the unfollow path in onClick.
        topic.joinState = 0;
    }

    /**
     * Keeps pending posts for this topic in the list. Type 0 adds a placeholder row with viewType
     * -99; type 1 marks the post as sending and lets the presenter update its row; types 2 and 3
     * switch an existing row to viewType -100 or -99 and attach the latest pending feed. Rows are
     * found by the post's uniqueFlag.
     */
    @Override
    public void onEventMainThread(FeedEvent2 event) {
        super.onEventMainThread(event);
        if (event.feed != null) {
            FeedItem2 feedItem;
            int position;
            switch (event.type) {

                case 0:
                    // Only the first listed topic is compared, so a post whose first topic is a
                    // different one is not added here even if it also names this topic.
                    if (event.feed != null && event.feed.topics != null
                            && event.feed.topics.size() != 0
                            && getTopicId() == event.feed.topics.get(0).topic_id) {
                        feedItem = new FeedItem2();
                        feedItem.viewType = -99;
                        feedItem.pendingFeed = event.feed;
                        // The index is the current size, one past the last row.
                        replaceItem(getDataList().size(), feedItem);
                    }
                    break;
                case 1:
                    getTopicPresenter().markSending(event.feed.uniqueFlag);
                    // Cases 1 to 3 use the found position with no range check, so a row with this
                    // uniqueFlag must already exist.
                    position = findPositionByFlagFiltered(event.feed.uniqueFlag, true);
                    feedItem = getItem(position);
                    getTopicPresenter().updateSendingItem(position, feedItem, event.extra);
                    break;
                case 2:
                    //change view types
                    position = findPositionByFlagFiltered(event.feed.uniqueFlag, true);
                    feedItem = getItem(position);
                    feedItem.viewType = -100;
                    feedItem.pendingFeed = event.feed;
                    setItem(position, feedItem);
                    break;
                case 3:
                    //change view types
                    position = findPositionByFlagFiltered(event.feed.uniqueFlag, true);
                    feedItem = getItem(position);
                    feedItem.viewType = -99;
                    feedItem.pendingFeed = event.feed;
                    setItem(position, feedItem);
                    break;
            }
        }
    }

    /**
     * Only types 4 and 5 for this same topic are handled; the incoming bean replaces the local one
     * when equals says they differ, and the header is redrawn either way.
     */
    public void onEventMainThread(TopicChangedEvent event) {
        if (event != null) {
            switch (event.type) {
                case 4:
                case 5:
                    if (event.topic != null && topic.topicId == event.topic.topicId) {
                        if (!topic.equals(event.topic)) {
                            setTopic(event.topic);
                        }
                        refreshTopicInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected boolean handleCommentChoice(FeedEntity feed, int position, int id) {
        // id indexes the feed's action menu, and the chosen entry's action decides what happens.
        int type = feed.actionMenu.items.get(id).action;

        switch (type) {
            case 1:
                // Action 1 removes the row locally before the presenter is told, and the presenter
                // still gets the position the row had before removal.
                removeItem(position);
                getTopicPresenter().handleFeedAction(feed, type, position);
                break;
            default:
                getTopicPresenter().handleFeedAction(feed, type, position);
                break;
        }
        return true;
    }


    public int getTopicId() {
        return topicId;
    }

    public void showFeedActionDialog(int finalDelta) {
        // Only adds finalDelta to followCount and draws nothing; e.g. followCount 10 with delta -1
        // becomes 9.
        topic.followCount += finalDelta;
    }
}
