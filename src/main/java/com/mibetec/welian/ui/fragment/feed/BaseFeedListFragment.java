/*
 * Displays a swipe-to-refresh feed list whose rows can be feeds, links or cards, and routes each
 * tap on a row or its subviews to the matching detail, profile, topic, picture or link page. The
 * fragment is passed four times to TopicDetailFeedAdapter as its listener, and row positions reach
 * onClick through the R.id.tag_first view tag. Likes, reports, deletions and comment actions go
 * through BaseFeedListPresenter. The fragment registers with EventBus in onCreate and unregisters
 * in onDestroy; in between, its onEventMainThread handlers delete pending feeds, reload the first
 * page, and remove or replace rows changed elsewhere.
 */
package com.mibetec.welian.ui.fragment.feed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.common.util.SizeUtils;
import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.presenter.biz.feed.BaseFeedListPresenter;
import com.mibetec.welian.service.BackPublishFeedService;
import com.mibetec.welian.statistics.youmeng.AdCalculate;
import com.mibetec.welian.ui.activity.BigPictureActivity;
import com.mibetec.welian.ui.activity.feed.FeedDetailActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.mibetec.welian.ui.adapter.feed.TopicDetailFeedAdapter;
import com.mibetec.welian.ui.dialog.MoreDialog;
import com.mibetec.welian.ui.dialog.bean.FeedShareItemUtil;
import com.mibetec.welian.ui.dialog.bean.MoreItemBean;
import com.mibetec.welian.ui.dialog.bean.ShareItem;
import com.mibetec.welian.ui.view.feed.FeedItemCommentView;
import com.mibetec.welian.ui.view.feed.FeedItemRetweetUserView;
import com.mibetec.welian.ui.view.feed.FeedNineImagesView;
import com.pelroren.entity.feed.CardEntity;
import com.pelroren.entity.feed.FeedEntity;
import com.pelroren.entity.feed.FeedItemComment;
import com.pelroren.entity.feed.OperateInfo;
import com.pelroren.entity.eventbus.DynamicChangedEventBusEntity;
import com.pelroren.entity.eventbus.FeedEvent;
import com.pelroren.entity.eventbus.FeedEvent2;
import com.pelroren.utility.TimeLineUtility;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.dialog.ItemsDialog;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

/**
 * Subclasses change the presenter or the arguments by overriding createPageProvider and
 * initArguments; the click and event handling here stays shared.
 */
public class BaseFeedListFragment extends SwipeRefreshRecycleViewFragment<FeedItem2, TopicDetailFeedAdapter.TopicDetailFeedViewHolder> implements View.OnClickListener, FeedItemCommentView.CommentActionListener, FeedItemRetweetUserView.RetweetUserListener, FeedNineImagesView.OnImageClickListener {
    /**
     * Set in createAdapter, which also returns it to the base list.
     */
    protected TopicDetailFeedAdapter feedAdapter;

    @Override
    protected String getErrorText() {
        return activity.getString(R.string.article_is_empty);
    }

    /**
     * A subclass whose createPageProvider returns something other than a BaseFeedListPresenter
     * makes this cast throw ClassCastException.
     */
    BaseFeedListPresenter getPresenter() {
        return (BaseFeedListPresenter) getDataProvider();
    }


    @Override
    public int getItemSpacing() {
        // 8dp converted to pixels for the current screen by SizeUtils.dip2px.
        return SizeUtils.dip2px(8);
    }



    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered to a destroyed fragment;
        // this pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread methods receive FeedEvent, FeedEvent2 and
        // DynamicChangedEventBusEntity posts on the main thread.
        EventBus.getDefault().register(this);
        // The arguments are read before the list makes its presenter; bad ones close the screen.
        if (!initArguments() && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Reads the fragment's arguments; false when the list can't be shown with them.
     */
    protected boolean initArguments() {
        // The base list accepts any arguments.
        return true;
    }

    @Override
    public BaseRecyclerAdapter<FeedItem2, TopicDetailFeedAdapter.TopicDetailFeedViewHolder> createAdapter() {
        // The fragment itself serves as all four listeners the adapter takes.
        feedAdapter = new TopicDetailFeedAdapter(activity, this, this, this, this);
        return feedAdapter;
    }

    /**
     * The target depends on item.type. Type 100 opens the feed detail after the account check, 101
     * opens feed.url as a native page or web page, 102 and 103 open card.url, and any other type
     * does nothing.
     */
    @Override
    public void onItemClick(View view, FeedItem2 item, int position) {
        if (null != item) {
            switch (item.type) {
                case 100:
                    if (!MyApplication.jumpToAccountComplete(activity)) {
                        FeedDetailActivity.jumpToCurrentPage(activity, item.feed);
                    }
                    break;
                case 101:
                    // Type 101 opens its link without the account check.
                    if (null != item.feed) {
                        LinksJumpUtil.startNativePageOrWebDetail(activity, item.feed.url);
                    }
                    break;
                case 102:
                case 103:
                    if (item.card != null) {

                        // A card id of 0 skips the ad click count and the report, but the link
                        // still opens.
                        if (item.card.id != 0) {
                            AdCalculate.click();
                            getPresenter().reportFeed(item.card.id);
                        }
                        LinksJumpUtil.startNativePageOrWebDetail(activity, item.card.url);
                    }
                    break;
            }
        }
    }

    @Override
    public ListPresenter<FeedItem2> createPageProvider() {
        // Base presenter bound to this fragment; getPresenter casts back to this type.
        return new BaseFeedListPresenter(this);
    }


    @Override
    public void onClick(View v) {
        if (null != v) {
            // Every branch except the picture and card-image ones reads the row position from the
            // R.id.tag_first tag, and does nothing when that tag is missing or not an Integer.
            switch (v.getId()) {
                // These three ids fall through to one like toggle.
                case R.id.item_like_view: //喜欢

                case R.id.txt_like_tag:
                case R.id.icon_like_view:
                    if (!MyApplication.jumpToAccountComplete(activity)) {
                        Object tag;
                        int posi;
                        if (null != (tag = v.getTag(R.id.tag_first))
                                && tag instanceof Integer) {
                            posi = (int) tag;
                            FeedItem2 feedItem = getItem(posi);
                            // Worked case: likeState.state 1 sends type 3 to toggleFavorite, and
                            // any other state sends type 4.
                            int type = 1 == feedItem.feed.likeState.state ? 3 : 4;
                            getPresenter().toggleFavorite(feedItem.feed, type, posi);
                        }
                    }
                    break;
                case R.id.item_comment_view://消息
                    if (!MyApplication.jumpToAccountComplete(activity)) {
                        Object tag;
                        int posi;
                        if (null != (tag = v.getTag(R.id.tag_first))
                                && tag instanceof Integer) {
                            posi = (int) tag;
                            // Opens the feed detail with the extra true flag, unlike a plain row
                            // tap.
                            FeedDetailActivity.jumpToCurrentPage(activity, getItem(posi).feed, true);
                        }
                    }
                    break;
                case R.id.item_share_view://分享

                    if (!MyApplication.jumpToAccountComplete(activity)) {
                        Object tag;
                        int posi;
                        if (null != (tag = v.getTag(R.id.tag_first))
                                && tag instanceof Integer) {
                            posi = (int) tag;
                            showShareDialog(getItem(posi).feed);
                        }
                    }
                    break;

                case R.id.feed_single_image_view://图片
                case R.id.feed_retweet_single_image_view:
                    if (!MyApplication.jumpToAccountComplete(activity)) {

                        Object tag;
                        // Single pictures carry a FeedPicture as their plain tag instead of a
                        // position.
                        if (null != (tag = v.getTag())
                                && tag instanceof FeedPicture) {
                            BigPictureActivity.jumpToCurrentPageFrom9Img(activity, v, (FeedPicture) tag);
                        }
                    }
                    break;

                case R.id.feed_item_operate_view://评论
                    if (!MyApplication.jumpToAccountComplete(activity)) {
                        Object tag;
                        int posi;
                        if (null != (tag = v.getTag(R.id.tag_first))
                                && tag instanceof Integer) {
                            posi = (int) tag;
                            // The comment choices come from the row's feed; no dialog opens when
                            // the feed has no options.
                            showCommentChoices(getItem(posi).feed, posi);
                        }
                    }
                    break;

                case R.id.txt_name_tag:
                case R.id.txt_date_tag:
                case R.id.icon_view: //头像
                    if (!MyApplication.jumpToAccountComplete(activity)) {
                        Object tag;
                        int posi;
                        if (null != (tag = v.getTag(R.id.tag_first))
                                && tag instanceof Integer) {
                            posi = (int) tag;
                            // Feeds without a user open nothing; name, date and avatar taps share
                            // this branch.
                            if (getItem(posi).feed.user != null) {
                                PersonDetailsActivity.jumpToCurrentPage(activity, getItem(posi).feed.user.uid);
                            }
                        }
                    }
                    break;
                case R.id.item_more_view: //更多
                    if (!MyApplication.jumpToAccountComplete(activity)) {
                        Object tag;
                        int posi;
                        if (null != (tag = v.getTag(R.id.tag_first)) && tag instanceof Integer) {
                            posi = (int) tag;
                            // The action dialog needs the position, since its choices read the
                            // row's pendingFeed.
                            showFeedActionDialog(posi);
                        }
                    }
                    break;
                case R.id.content_view:
                case R.id.txt_content_tag://内容
                    // Skipped entirely while TimeLineUtility.linkClickInProgress is set.
                    if (!TimeLineUtility.linkClickInProgress) {
                        Object tag;
                        int posi;
                        Object flag;
                        if (null != (tag = v.getTag(R.id.tag_first)) && tag instanceof Integer) {
                            posi = (int) tag;
                            FeedItem2 feed = getItem(posi);
                            boolean isFromRetweet = false;
                            switch (feed.type) {
                                case 100:
                                    if (!MyApplication.jumpToAccountComplete(activity)) {
                                        // The R.id.tag_second Boolean chooses the feed: true opens
                                        // repost.originalFeed and false opens the row's own feed;
                                        // without that tag nothing opens.
                                        if (null != (flag = v.getTag(R.id.tag_second))
                                                && flag instanceof Boolean) {
                                            isFromRetweet = (boolean) flag;
                                            FeedEntity item = isFromRetweet ? feed.feed.repost.originalFeed : feed.feed;
                                            FeedDetailActivity.jumpToCurrentPage(activity, item);
                                        }
                                    }
                                    break;
                                case 101:
                                    // Link rows open without the account check; other types ignore
                                    // content taps.
                                    LinksJumpUtil.startNativePageOrWebDetail(activity, feed.feed.url);
                                    break;

                            }
                        }
                    }
                    break;
                case R.id.tag_view://话题

                    {
                        Object tag;
                        int posi;
                        if (null != (tag = v.getTag(R.id.tag_first)) && tag instanceof Integer) {
                            posi = (int) tag;
                            ArrayList<TopicBean> topics = getItem(posi).feed.topics;
                            // Only the first topic opens. Because the account check comes last in
                            // the condition, a feed without topics never triggers the account
                            // redirect.
                            if (topics != null && topics.size() != 0
                                    && !MyApplication.jumpToAccountComplete(activity)) {
                                TopicDetailFeedListActivity.jumpToCurrentPage(activity, topics.get(0).topicId);
                            }
                        }
                    }
                    break;
                case R.id.tag_feed_img:
                case R.id.tag_card_img:
                    // Card images carry a CardEntity as their plain tag. Its target link opens
                    // without an account check, and a missing target opens nothing.
                    if (v.getTag() instanceof CardEntity) {
                        CardEntity cardEntity = (CardEntity) v.getTag();
                        if (cardEntity != null) {
                            if (cardEntity.target != null)
                                LinksJumpUtil.startNativePageOrWebDetail(activity, cardEntity.target.link);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onImageClick(View view, ArrayList<FeedPicture> pictures, int position) {
        // position is the tapped picture's index within pictures.
        if (!MyApplication.jumpToAccountComplete(activity)) {
            BigPictureActivity.jumpToCurrentPageFromImgs(activity, view, pictures, position);

        }
    }


    @Override
    public void onUserClick(UserEntity user) {
        // onUserClick and onUserClick2 behave the same way: the account check, then the user's
        // profile.
        if (!MyApplication.jumpToAccountComplete(activity)) {
            PersonDetailsActivity.jumpToCurrentPage(activity, user.uid);

        }
    }

    @Override
    public void onTagClick(TopicBean topic) {
        if (!MyApplication.jumpToAccountComplete(activity)) {
            if (null != topic) {
                TopicDetailFeedListActivity.jumpToCurrentPage(activity, topic.topicId);
            }
        }

    }

    @Override
    public void onUserClick2(UserEntity user) {
        if (!MyApplication.jumpToAccountComplete(activity)) {
            PersonDetailsActivity.jumpToCurrentPage(activity, user.uid);

        }
    }

    @Override
    public void onReplyClick(FeedEntity feedItem, FeedItemComment comment, int indexOfContainer, int indexOfComment) {
        if (!MyApplication.jumpToAccountComplete(activity)) {
            // Passes the tapped comment along with the true flag; the container and comment
            // indices are not used.
            FeedDetailActivity.jumpToCurrentPage(activity, feedItem, true, comment);
        }
    }

    private void showShareDialog(final FeedEntity feed) {
        // Offers the share targets built from ids 3 and 4. Each entry's data comes from
        // FeedShareItemUtil.shareToWeChat at its index, and the listener neither handles clicks
        // nor intercepts any item.
        showDialog(
                MoreDialog.newShareInstance(MoreItemBean.getShareItems(new int[]{3, 4}), new MoreDialog.MoreItemListener() {
                    @Override
                    public void onItemClicked(int index) {

                    }

                    @Override
                    public boolean isItemIntercepted(int index) {
                        return false;
                    }

                    @Override
                    public ShareItem getItemData(int index) {
                        return FeedShareItemUtil.shareToWeChat(feed, index, activity);
                    }
                })
        );
    }

    private void showFeedActionDialog(final int position) {

        // The position is captured when the dialog opens and read again through getItem at click
        // time.
        showDialog(
                ItemsDialog.newInstance(R.array.feed_operations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Choice 0 hands the row's pendingFeed to BackPublishFeedService
                            // together with the activity's class name.
                            case 0:
                                BackPublishFeedService.startService(activity, getItem(position).pendingFeed, activity.getClass().getName());
                                break;
                            case 1:
                                // Choice 1 is broadcast rather than handled here, so each
                                // registered FeedEvent2 subscriber, this fragment included, runs
                                // the type-4 deletion.
                                EventBus.getDefault().post(new FeedEvent2(4,
                                        getItem(position).pendingFeed));
                                break;
                        }

                    }
                })
        );
    }

    public void onEventMainThread(FeedEvent2 event) {
        // Events with a null feed are dropped, and only type 4 is handled.
        if (null != event && null != event.feed) {
            switch (event.type) {
                case 4:
                    // The pending row is looked up by uniqueFlag, so each fragment finds its own
                    // position; -1 is passed on unchanged when no pending row matches.
                    getPresenter().deleteFeedAt(findPositionByFlag(event.feed.uniqueFlag.longValue()));
                    break;
            }
        }
    }


    /**
     * 再次点击首页、资料变更后（type 0）重新加载第一页
     */
    public void onEventMainThread(FeedEvent event) {
        // Any event type other than 0 leaves the list as it is.
        if (null != event && 0 == event.type) {
            onRefreshPage();
        }
    }

    /**
     * @param uniqueFlag the unique flag of the feed owned by all the consisted feed fragment.
     * @return the feed position in cached feeds, or -1.
     */
    public final int findPositionByFlag(long uniqueFlag) {
        return findPositionByFlagFiltered(uniqueFlag, false);
    }

    /**
     * Find the position of a pending feed by its unique flag.
     * The search stops at the first item whose type is neither -99 nor -100;
     * with {@code filter} set, only such items whose feed has status 0 stop it.
     *
     * @param uniqueFlag the unique flag of the feed owned by all the consisted feed fragment.
     * @param filter     true to let only items whose feed has status 0 stop the search.
     * @return the specific feed position in cached feeds, or -1.
     */
    public final int findPositionByFlagFiltered(long uniqueFlag, boolean filter) {
        // Worked case, unfiltered: with row types -99, -100, 100 and the flag on neither pending
        // row, the scan checks indices 0 and 1, then returns -1 at index 2 without looking
        // further. With filter true and a nonzero status on the index-2 feed, the scan also checks
        // that row's pendingFeed and goes on.
        int size = getColumnCount();
        for (int i = 0; i < size; i++) {
            FeedItem2 itemFeed = getItem(i);
            if (filter) {
                if (itemFeed.feed != null && itemFeed.feed.status == 0
                        && -99 != itemFeed.type && -100 != itemFeed.type) {
                    return -1;
                }
            } else {
                if (-99 != itemFeed.type && -100 != itemFeed.type) {
                    return -1;
                }
            }
            // Rows without a pendingFeed are passed over, even among the -99 and -100 rows.
            if (itemFeed.pendingFeed != null) {
                if (uniqueFlag == itemFeed.pendingFeed.uniqueFlag.longValue()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Marks the list's last load as failed (or not), which stops loading more until a refresh.
     */
    public void setLoadFailed(boolean failed) {
        loadFailed = failed;
    }

    public void removeItem(int position) {
        // -1, the not-found result of the lookups, is ignored; any other position goes to the base
        // class's onItemLongClick.
        if (-1 != position) {
            onItemLongClick(position);
        }
    }

    /**
     * @param feed     the operable feed.
     * @param position the feed position.
     */
    private void showCommentChoices(final FeedEntity feed, final int position) {
        if (null != feed) {
            OperateInfo operateInfo = feed.operateInfo;
            // feed.operateInfo wins; fallbackOperateInfo is used only when it is null.
            operateInfo = null != operateInfo ? operateInfo : feed.fallbackOperateInfo;
            if (operateInfo == null || operateInfo.options == null || operateInfo.options.size() == 0) {
                return;
            }
            int count = operateInfo.options.size();
            String[] operationArr = new String[count];
            // Labels keep the option order, so the dialog's which index equals the option index
            // that handleCommentChoice reads.
            for (int i = 0; i < count; i++) {
                operationArr[i] = operateInfo.options.get(i).label;
            }
            showDialog(
                    ItemsDialog.newInstance(operationArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleCommentChoice(feed, position, which);
                        }
                    })
            );
        }
    }

    /**
     * @param feed      the operable feed.
     * @param position  the feed position.
     * @param choiceIdx the selected choice index.
     * @return true if the choice can handled successfully.
     */
    protected boolean handleCommentChoice(FeedEntity feed, int position, final int choiceIdx) {
        if (null != feed) {
            OperateInfo operateInfo = feed.operateInfo;
            operateInfo = null != operateInfo ? operateInfo : feed.fallbackOperateInfo;
            // The operate info is resolved the same way as in showCommentChoices; an index at or
            // past the option count returns false without any call.
            if (operateInfo == null || operateInfo.options == null || operateInfo.options.size() == 0
                    || operateInfo.options.size() <= choiceIdx) {
                return false;
            }
            int cmtType = operateInfo.options.get(choiceIdx).action;
            // Worked case: an option with action 1 first removes the row, and toggleFavorite still
            // receives type 1. Any other action only reaches toggleFavorite, with the action value
            // as its type.
            switch (cmtType) {
                case 1:
                    removeItem(position);
                    break;
            }
            getPresenter().toggleFavorite(feed, cmtType, position);
            return true;
        }
        return false;
    }

    public void onEventMainThread(DynamicChangedEventBusEntity event) {
        if (event == null) {
            return;
        }
        // Change types other than Delete and Modify are ignored.
        switch (event.changeType) {
            case Delete:
                if (event.dynamic != null) {
                    // With an index, the row there is removed only if its feedId matches, so a
                    // stale index can't drop a different feed.
                    if (-1 != event.index) {
                        FeedEntity feed = getItem(event.index).feed;
                        if (null != feed && event.dynamic.feedId == feed.feedId) {
                            removeItem(event.index);
                        }
                    } else {
                        // Without an index, the position is looked up here on the main thread and
                        // the row is removed.
                        removeItem(findPositionByFeedId(event.dynamic.feedId));
                    }
                }
                break;
            case Modify:
                if (event.dynamic != null) {
                    // The same feedId guard as Delete applies before the row's feed is replaced.
                    if (-1 != event.index) {
                        FeedEntity feed = getItem(event.index).feed;
                        if (null != feed && event.dynamic.feedId == feed.feedId) {
                            updateFeed(event.index, event.dynamic);
                        }
                    } else {
                        // Without an index, the first row whose feed matches is updated and the
                        // scan stops; null rows and rows without a feed are skipped.
                        int start = 0;
                        int end = getColumnCount() - 1;
                        while (start <= end) {
                            FeedItem2 name = getItem(start);
                            if (null != name) {
                                FeedEntity feedEntityTemp = name.feed;
                                if (null != feedEntityTemp
                                        && event.dynamic.feedId == feedEntityTemp.feedId) {
                                    updateFeed(start, event.dynamic);
                                    break;
                                }
                            }
                            ++start;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateFeed(int position, FeedEntity feed) {
        FeedItem2 name = getItem(position);
        // Only the feed reference is swapped. The FeedItem2 wrapper, its type and its pendingFeed
        // stay, and setItem writes it back at the same position.
        name.feed = feed;
        setItem(position, name);
    }


    /**
     * Returns the first row whose feed has this feedId, or -1; rows without a feed are skipped.
     */
    int findPositionByFeedId(int feedId) {
        int size = getColumnCount();
        for (int i = 0; i < size; i++) {
            FeedEntity feed = getItem(i).feed;
            if (null != feed && feedId == feed.feedId) {
                return i;
            }
        }
        return -1;
    }

}
