/*
 * Drives one feed's detail screen through FeedApi. It reloads the feed, sends likes and unlikes,
 * and sends comments; each of these changes activity.feed, and the first two ask the activity to
 * redraw, while a sent comment goes to activity.onCommentSent. setFeedInfo keeps a snapshot of the
 * comment count and top comments. fetchDetail and sendComment refresh that snapshot, and
 * onDynamicChanged writes it back onto the feed before posting the change on EventBus and closing
 * the screen. The modified flag, set by a successful like call, and the comment panel's changed
 * state decide whether leaving counts as a change.
 */
package com.mibetec.welian.presenter.biz.feed;

import com.mibetec.welian.R;
import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FeedApi;
import com.mibetec.welian.ui.activity.feed.FeedDetailActivity;
import com.pelroren.entity.eventbus.DynamicChangedEventBusEntity;
import com.pelroren.entity.feed.FeedEntity;
import com.pelroren.entity.feed.FeedItemComment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Presenter for one feed's detail screen: loads the feed, likes it and sends comments.
 */
public class FeedDetailPresenter extends BasePresenter<FeedDetailActivity> {

    FeedApi feedRequest;

    public FeedDetailPresenter(FeedDetailActivity activity) {
        super(activity);
        feedRequest = new FeedApi();

    }

    /**
     * Comment count that onDynamicChanged writes back onto the feed; sendComment raises it.
     */
    int totalCount = 0;
    FeedEntity.TopComments topComments;
    public void setFeedInfo(FeedEntity feedEntity){
        if(feedEntity != null){
            // A null feed leaves the earlier snapshot in place.
            totalCount = feedEntity.commentCount;
            topComments = feedEntity.topComments;
        }
    }

    public void fetchDetail() {
        // Needs an open activity with a feed whose id is not negative; otherwise nothing is sent.
        if(activity != null && activity.feed != null && activity.feed.id >= 0){

            feedRequest.getDetail(activity.feed.id, new NetCallback<ApiResponse<FeedEntity>>(){
                // 注册由 fixHelper 提供实现的本地方法
                static {
                    fixHelper.fixfunchotfix(new int[]{3033, 3034});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public boolean onSuccess(int successCode, int errorCode, int responseCode, ApiResponse<FeedEntity> response, ResponseInfo responseInfo) {
                    // Whatever show returns becomes this callback's result.
                    return show(successCode, errorCode, responseCode, response, responseInfo);
                }

                /**
                 * The server's copy replaces the one the screen opened with; the snapshot of its
                 * comment count and top comments is taken again.
                 */
                boolean show(int successCode, int errorCode, int responseCode, ApiResponse<FeedEntity> response, ResponseInfo responseInfo) {
                    if (response != null && response.data != null && activity != null) {
                        activity.feed = response.data;
                        setFeedInfo(response.data);
                        activity.showFeed();
                    }
                    // true is returned even when the answer carried no feed.
                    return true;
                }
            });

        }
    }

    /**
     * A null feed sends nothing; on success the given feed object is changed in place.
     */
    public void favoriteFeed(final FeedEntity feedEntity, final int favoriteType) {
        if(feedEntity != null){
            feedRequest.operate(feedEntity.id,favoriteType,new NetCallback<ApiResponse2>(){
                // 注册由 fixHelper 提供实现的本地方法
                static {
                    fixHelper.fixfunchotfix(new int[]{3080, 3081, 3082});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public boolean onSuccess(int successCode, int errorCode, int responseCode, ApiResponse2 response, ResponseInfo responseInfo) {
                    return like(successCode, errorCode, responseCode, response, responseInfo);
                }

                /**
                 * Type 4 likes and type 3 unlikes: the like state, the count and the current user
                 * in the likers change with it.
                 */
                boolean like(int successCode, int errorCode, int responseCode, ApiResponse2 response, ResponseInfo responseInfo) {
                    // Missing like data and a missing liker list are created so the counts below
                    // can change.
                    if (feedEntity.zanInfo == null) {
                        feedEntity.zanInfo = feedEntity.new ZanInfo();
                    }
                    if (feedEntity.zanInfo.users == null) {
                        feedEntity.zanInfo.users = new ArrayList<>();
                    }
                    UserEntity me = MyApplication.getInstance().getUserDetail();
                    // The state check stops a repeated like from counting twice. Example: count 5
                    // and not liked, type 4 gives zanState 1, count 6 and the current user first
                    // among the likers; a second type 4 changes nothing.
                    if (favoriteType == 4 && feedEntity.zanInfo.zanState != 1) {
                        feedEntity.zanInfo.zanState = 1;
                        feedEntity.zanInfo.count++;
                        if (me != null) {
                            feedEntity.zanInfo.users.add(0, me);
                        }
                    } else if (favoriteType == 3 && feedEntity.zanInfo.zanState == 1) {
                        feedEntity.zanInfo.zanState = 0;
                        // Unliking floors count at zero and removes only the first liker with the
                        // current uid; with no user detail, only the state and the count change.
                        feedEntity.zanInfo.count = Math.max(0, feedEntity.zanInfo.count - 1);
                        for (int i = 0; me != null && i < feedEntity.zanInfo.users.size(); i++) {
                            if (feedEntity.zanInfo.users.get(i).uid == me.uid) {
                                feedEntity.zanInfo.users.remove(i);
                                break;
                            }
                        }
                    }
                    // Set after any successful call, even for a type that neither branch handles;
                    // onDynamicChanged reads it.
                    modified = true;
                    if (activity != null) {
                        activity.showFeed();
                    }
                    return true;
                }

                @Override
                public boolean onFailed(int errorCode, String error, ResponseInfo responseInfo) {
                    // A failure only shows a toast; the feed stays as it was.
                    ToastUtils.showToast(R.string.choose_friend);
                    return true;
                }
            });

        }
    }


    boolean modified;
    /**
     * Posts the feed back to listeners as changed by type, with commentList as the newest
     * comments, and closes the screen.
     */
    public void onDynamicChanged(DynamicChangedEventBusEntity.ChangeType type, ArrayList<FeedItemComment> commentList) {

        if(DynamicChangedEventBusEntity.ChangeType.Modify == type){
                // Modify with no like and no comment change finishes the screen here; finish does
                // not leave this method, so the steps below still run.
                if(!modified && (activity.commentPanel == null || activity.commentPanel.getCommentState() == null || !activity.commentPanel.getCommentState().changed)){
                    activity.finish();
                }
        }

        switch (type) {
            case Modify:
                if(activity.commentPanel != null && activity.commentPanel.getCommentState() != null && activity.commentPanel.getCommentState().changed){
                    ArrayList<FeedItemComment> comments = new ArrayList<FeedItemComment>();
                    if(commentList != null && !commentList.isEmpty()){
                        int size = commentList.size();
                        // At most three comments are kept for the summary: 5 comments give the
                        // first 3, and 2 give both.
                        int commentCount = size>3 ?3:size;
                        comments.addAll(commentList.subList(0, commentCount));
                    }
                    // A missing summary or list is created so that its comments can be replaced.
                    if(activity.feed != null){
                        if(activity.feed.commentSummary == null){
                            activity.feed.commentSummary = activity.feed.new CommentSummary();
                            activity.feed.commentSummary.comments = new ArrayList<FeedItemComment> ();
                        }
                        if(activity.feed.commentSummary.comments == null){
                            activity.feed.commentSummary.comments = new ArrayList<FeedItemComment> ();
                        }
                        // Clearing first makes the summary hold only these comments, not the old
                        // ones plus the new.
                        activity.feed.commentSummary.comments.clear();
                        activity.feed.commentSummary.comments.addAll(comments);
                    }
                }
                break;
            default:
                break;
        }
        // The snapshot overwrites the feed's count and top comments, so listeners get those
        // values; activity.feed must not be null at this point.
        activity.feed.commentCount = totalCount;
        activity.feed.topComments = topComments;
        DynamicChangedEventBusEntity event = new DynamicChangedEventBusEntity(activity.feed, type);
        EventBus.getDefault().post(event);
        activity.finish();

    }

    /**
     * defaultCount is the comment count the screen showed; the comment goes to activity.feed.id.
     */
    public void sendComment(String content, FeedItemComment replyComment, final int defaultCount) {
        if (activity != null && activity.feed != null) {
            feedRequest.sendComment(content, replyComment, activity.feed.id, new NetCallback<ApiResponse<FeedItemComment>>() {
                // 注册由 fixHelper 提供实现的本地方法
                static {
                    fixHelper.fixfunchotfix(new int[]{3098, 3099});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public boolean onSuccess(int successCode, int errorCode, int responseCode, ApiResponse<FeedItemComment> response, ResponseInfo responseInfo) {
                    return sent(successCode, errorCode, responseCode, response, responseInfo);
                }

                /**
                 * The new comment goes to the top of the list and the count grows by one from the
                 * count the screen showed.
                 */
                boolean sent(int successCode, int errorCode, int responseCode, ApiResponse<FeedItemComment> response, ResponseInfo responseInfo) {
                    // Without a returned comment or an activity, false is returned and no count
                    // changes.
                    if (response == null || response.data == null || activity == null) {
                        return false;
                    }
                    // Example: a defaultCount of 7 gives 8, which becomes totalCount,
                    // commentInfo.count and commentCount, so onDynamicChanged later posts 8.
                    totalCount = defaultCount + 1;
                    if (activity.feed.commentInfo == null) {
                        activity.feed.commentInfo = activity.feed.new CommentInfo();
                    }
                    activity.feed.commentInfo.count = totalCount;
                    activity.feed.commentCount = totalCount;
                    activity.onCommentSent(response.data);
                    return true;
                }
            });
        }
    }
}
