/*
 * Draws a feed row's toolbar with the like icon and count, the comment count and the share count,
 * and handles taps on them. bindData stores the feed, row listener, position and an optional likes
 * strip; refresh() then tags each clickable child with the position and fills in the counts. A tap
 * on any like part likes a not-yet-liked feed locally, updating its state, user list and count,
 * and plays the icon animation; it then redraws this view and the likes strip. Each tap is
 * forwarded to the row listener afterwards. The LogUtil lines time each setup step.
 */
package com.mibetec.welian.ui.view.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.pelroren.entity.feed.FeedEntity;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;

/**
 * 工具条（点赞、评论、转发）
 */
public class FeedItemToolbarView extends PercentRelativeLayout implements View.OnClickListener {
    Context context;

    TextView zanCountText;  //赞的数量
    TextView commentCountText;  //评论数量
    TextView shareCountText;  //转发数量
    /**
     * The two like icons take turns: showLikeIcon and showUnlikeIcon always leave exactly one
     * visible.
     */
    ImageView unlikeIcon;  //未点赞的icon
    ImageView likeIcon;  //点赞后的icon

    FeedEntity feedData;
    /**
     * May be null; when it is set, a like tap rebinds it so the new liker appears.
     */
    FeedItemZansView zansView;
    View.OnClickListener clickListener;
    int feedPosition = -1;

    private Resources resources;
    /**
     * Built on the first like and reused for every later like.
     */
    private AnimatorSet zanAnimator;

    public FeedItemToolbarView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Each timestamp pair measures one step, and the result is logged through LogUtil.e.
        long currentTimeMillis = System.currentTimeMillis();
        this.context = context;
        resources = context.getResources();
        LogUtil.e("FeedItemToolbarView initView getResources use:" + (System.currentTimeMillis() - currentTimeMillis));
        long currentTimeMillis1 = System.currentTimeMillis();
        LayoutInflater.from(context).inflate(R.layout.feed_item_toolbar, this, true);
        LogUtil.e("FeedItemToolbarView initView inflate use:" + (System.currentTimeMillis() - currentTimeMillis1));
        long currentTimeMillis2 = System.currentTimeMillis();
        zanCountText = (TextView) findViewById(R.id.feed_item_toolbar_zan_count);
        commentCountText = ((TextView) findViewById(R.id.feed_item_toolbar_comment_count));
        shareCountText = ((TextView) findViewById(R.id.feed_item_toolbar_share_count));

        unlikeIcon = (ImageView) findViewById(R.id.feed_item_toolbar_zan_icon);
        likeIcon = (ImageView) findViewById(R.id.feed_item_toolbar_zan_like_icon);
        // All five children route to onClick here, which forwards every tap to the row listener.
        unlikeIcon.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        zanCountText.setOnClickListener(this);
        commentCountText.setOnClickListener(this);
        shareCountText.setOnClickListener(this);

        LogUtil.e("FeedItemToolbarView initView findViews use:" + (System.currentTimeMillis() - currentTimeMillis2));
    }

    /**
     * 初始化数据
     * @param feed              数据对象
     * @param onClickListener   点击监听
     * @param position          位置
     * @param zansView                赞列表
     */
    public void bindData(FeedEntity feed, View.OnClickListener onClickListener, int position
            , FeedItemZansView zansView){
        // Only stores the values; refresh() has to run to show them.
        this.feedData = feed;
        this.clickListener = onClickListener;
        this.feedPosition = position;
        this.zansView = zansView;
    }

    public void refresh(){
        if (feedData == null){
            setVisibility(GONE);
        }else {
            long currentTimeMillis = System.currentTimeMillis();
            setVisibility(VISIBLE);
            // The shared row listener reads this tag to tell which row's toolbar was tapped.
            zanCountText.setTag(R.id.view_tag_item_position, feedPosition);
            unlikeIcon.setTag(R.id.view_tag_item_position, feedPosition);
            likeIcon.setTag(R.id.view_tag_item_position, feedPosition);
            commentCountText.setTag(R.id.view_tag_item_position, feedPosition);
            shareCountText.setTag(R.id.view_tag_item_position, feedPosition);
            LogUtil.e("FeedItemToolbarView setTags use:" + (System.currentTimeMillis() - currentTimeMillis));
            long currentTimeMillis1 = System.currentTimeMillis();
            bindZanCount();
            LogUtil.e("FeedItemToolbarView bindZan use:" + (System.currentTimeMillis() - currentTimeMillis1));
            long currentTimeMillis2 = System.currentTimeMillis();
            bindCommentCount();
            LogUtil.e("FeedItemToolbarView bindComment use:" + (System.currentTimeMillis() - currentTimeMillis2));
        }
    }
    //绑定评论数量
    private void bindCommentCount(){
        // A count is shown only when it is above zero; otherwise the text is cleared.
        if (feedData.commentInfo != null && feedData.commentInfo.count > 0) {
            commentCountText.setText(feedData.commentInfo.count + "");
        } else {
            commentCountText.setText("");
        }
    }
    //绑定赞
    private void bindZanCount(){
        // Without zanInfo nothing here changes, so the icons, color and count keep the state the
        // view already had.
        if (feedData.zanInfo != null){
            // A zanState of 1 shows the liked icon in blue; any other value shows the unliked
            // icon.
            if (1 == feedData.zanInfo.zanState){
                showLikeIcon();
                zanCountText.setTextColor(this.resources.getColor(R.color.welian_blue));
            }else{
                showUnlikeIcon();
                zanCountText.setTextColor(this.resources.getColor(R.color.color_card_desc_up_title));
            }
            if (feedData.zanInfo.count > 0){
                zanCountText.setText(TextUtils.getZanStr(feedData.zanInfo.count));
            }else {
                zanCountText.setText("");
            }
        }
    }

    //显示点赞
    private void showLikeIcon(){
        likeIcon.setVisibility(VISIBLE);
        unlikeIcon.setVisibility(GONE);
    }
    //显示未点赞
    private void showUnlikeIcon(){
        likeIcon.setVisibility(GONE);
        unlikeIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_item_toolbar_zan_icon:              //未点赞的icon
            case R.id.feed_item_toolbar_zan_like_icon:         //点赞后的icon
            case R.id.feed_item_toolbar_zan_count:  //赞的数量
                // 需要完善账号信息时，不响应点赞
                if (getContext() instanceof Activity) {
                    if (MyApplication.jumpToAccountComplete((Activity) getContext())) return;
                }
                if (feedData.zanInfo != null) {
                    // Only state 0 triggers a like; any other state just redraws the toolbar and
                    // the strip.
                    switch (feedData.zanInfo.zanState) {
                        case 0:
                            likeFeed();
                            break;
                        default:
                            break;
                    }
                    refresh();

                    //赞列表
                    if (zansView != null){
                        zansView.bindData(feedData, clickListener);
                        zansView.refresh();
                    }
                }
                break;
            default:
                break;
        }
        // Every tap, including a like tap that passed the account check, also reaches the row
        // listener.
        if (clickListener != null){
            clickListener.onClick(v);
        }
    }
    //点赞
    private void likeFeed(){
        if (feedData != null){
            if (feedData.zanInfo == null){
                // ZanInfo is an inner class of FeedEntity, so it is created through the feed
                // instance.
                feedData.zanInfo = feedData.new ZanInfo();
            }
            //按钮动画
            playLikeAnimation();
            // For example, a count of 4 becomes 5, and the current user is appended at the end of
            // the users list.
            feedData.zanInfo.zanState = 1;
            if (feedData.zanInfo.users == null){
                feedData.zanInfo.users = new ArrayList<>();
            }
            // Appended last, so with four or more earlier likers the new user falls outside the
            // strip's four avatars.
            feedData.zanInfo.users.add(MyApplication.getInstance().getUserDetail());
            feedData.zanInfo.count++;
            bindZanCount();
        }
    }
    //动画
    private void playLikeAnimation() {
        if (zanAnimator == null) {
            PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat("y", likeIcon.getY(), getHeight() - likeIcon.getHeight());
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f);
            PropertyValuesHolder rotateHolder = PropertyValuesHolder.ofFloat("rotate", 0.0f, 360.0f);
            // Scales the liked icon from 1.0 to 1.5 over 300 ms and then plays it once in reverse,
            // so it grows and shrinks back in 600 ms.
            ObjectAnimator zanAnimator1 = ObjectAnimator.ofPropertyValuesHolder(likeIcon, scaleXHolder, scaleYHolder).setDuration(300);
            zanAnimator1.setInterpolator(new AccelerateInterpolator());
            zanAnimator1.setRepeatCount(1);
            zanAnimator1.setRepeatMode(ObjectAnimator.REVERSE);
            zanAnimator = new AnimatorSet();
            zanAnimator.play(zanAnimator1);
        }
        // Starting again on a later like replays the same animation.
        zanAnimator.start();
    }
}
