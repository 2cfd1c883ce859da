/*
 * Bottom action bar for the activity detail screen. It shows the favourite toggle, a sign-up
 * button whose text, colour and OperateState come from the activity's status, join flag, type and
 * quota, and an enter-group-chat button. Callers call setData, then bindData; bindData hides the
 * bar and returns false when no activity is set. Taps are not handled here; they are forwarded to
 * OperateListener with the activity id and the state chosen in the last bindData. The favourite
 * flag is never changed by this view.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityGroupChatEntity;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.welian.R;

/**
 * 活动详情操作栏自定义View
 *
 */
public class ActivityDetailOpreateView extends RelativeLayout implements android.view.View.OnClickListener {
    //收藏布局
    private RelativeLayout collectionLayout;
    //文本内容
    private TextView collectionText;
    //图标
    private ImageView collectionImg;
    //报名状态
    private TextView signUpStateText;
    //报名状态
    private OperateState state = OperateState.None;
    //内边距，上下边距
    private int padding;

    //进群按钮
    private LinearLayout enterGroupChatLayout;

    /**
     * Optional; every callback in onClick is skipped while it is null.
     */
    private OperateListener listener;
    /**
     * Read by both bindData and onClick. Click listeners are only attached after bindData has
     * checked it is non-null, so onClick never runs with a null activity.
     */
    private ActivityDetailEntity activity;

    //操作状态
    public enum OperateState {
        //需要购票
        WantToBuyTicket,
        //需要报名，免费活动
        WantToFreeSignUp,
        //取消报名，免费活动
        CancelFreeSignUp,
        //已结束
        Finished,
        //正在进行
        Starting,
        //已满员
        Full,
        //查看我的门票
        LookUpMyTickets,
        //没有
        None,
        //进群
        EnterGroup
    }

    public ActivityDetailOpreateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ActivityDetailOpreateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivityDetailOpreateView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化视图
     *
     * @return void
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.include_activity_detail_operate, this);
        collectionLayout = (RelativeLayout) findViewById(R.id.mItemCollectionLayout);
        collectionImg = (ImageView) findViewById(R.id.mItemCollectionImg);
        collectionText = (TextView) findViewById(R.id.mItemCollectionText);
        signUpStateText = (TextView) findViewById(R.id.mItemSignUpState);
        // 10dp converted to pixels once here and reused in bindData for all four sides of the
        // sign-up button.
        padding = ScreenUtils.dpToPx(context, 10.0F);
        enterGroupChatLayout = (LinearLayout) findViewById(R.id.mEnterGroupChat);
    }

    /**
     * Only stores the values; nothing changes on screen until bindData is called.
     */
    public void setData(ActivityDetailEntity activity, OperateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public boolean bindData() {
        if (null == activity) {
            //设置隐藏
            setVisibility(GONE);
            return false;
        } else {
            //设置显示
            setVisibility(VISIBLE);
        }

        //收藏布局
        collectionLayout.setOnClickListener(this);
        signUpStateText.setOnClickListener(this);

        // The view only reads isfavorite. After a favourite callback the caller must update the
        // entity and call bindData again, or the icon and the next click's choice stay stale.
        if (activity.getIsfavorite() == 1) {
            //已收藏
            collectionImg.setImageResource(R.drawable.dynamic_icon_collection_pressed);
            collectionText.setText("已收藏");
        } else {
            //未收藏
            collectionImg.setImageResource(R.drawable.dynamic_icon_collection_normal);
            collectionText.setText("收藏");
        }

        // Reset to visible on each bind, because an unknown status on an earlier bind may have
        // hidden it.
        signUpStateText.setVisibility(View.VISIBLE);
        switch (activity.getStatus()) {
            case 0://未开始
                if (activity.getIsjoined() == 0) {//未报名
                    if (activity.getType() == 0) {//免费活动
                        // Full only when someone has joined and the count equals the quota.
                        // Example: limited 50, joined 50 gives Full. Limited 0, joined 0 gives
                        // sign-up, because of the joined > 0 guard.
                        if (activity.getJoined() > 0 && activity.getJoined() == activity.getLimited()) {//有限额-并且名额满
                            signUpStateText.setText("名额已满");
                            signUpStateText.setBackgroundResource(R.color.color_c1cacd);
                            state = OperateState.Full;
                        } else {
                            signUpStateText.setText("我要报名");
                            signUpStateText.setBackgroundResource(R.drawable.btn_deep_blue_no_corner);
                            state = OperateState.WantToFreeSignUp;
                        }
                    } else {//付费活动
                        // For paid activities the test is different: any joins with limited 0
                        // count as full. Example: joined 3, limited 0 gives Full; joined 3,
                        // limited 10 gives buy-ticket.
                        if (activity.getJoined() > 0 && activity.getLimited() == 0) {
                            signUpStateText.setText("名额已满");
                            signUpStateText.setBackgroundResource(R.color.color_c1cacd);
                            state = OperateState.Full;
                        } else {
                            signUpStateText.setText("我要购票");
                            signUpStateText.setBackgroundResource(R.drawable.btn_deep_blue_no_corner);
                            state = OperateState.WantToBuyTicket;
                        }
                    }
                } else {//已报名
                    // Once the user has joined, a free activity offers cancel and a paid one
                    // offers ticket lookup, regardless of quota.
                    if (activity.getType() == 0) {
                        signUpStateText.setText("取消报名");
                        signUpStateText.setBackgroundResource(R.color.color_c1cacd);
                        state = OperateState.CancelFreeSignUp;
                    } else {
                        signUpStateText.setText("查看我的门票");
                        signUpStateText.setBackgroundResource(R.color.color_c1cacd);
                        state = OperateState.LookUpMyTickets;
                    }
                }
                break;
            case 1://进行中
                signUpStateText.setText("正在进行");
                signUpStateText.setBackgroundResource(R.color.color_c1cacd);
                state = OperateState.Starting;
                break;
            case 2://已结束
                signUpStateText.setText("已结束");
                signUpStateText.setBackgroundResource(R.color.color_c1cacd);
                state = OperateState.Finished;
                break;
            default:
                // Any status other than 0, 1 or 2 hides the button and stores None.
                signUpStateText.setVisibility(View.GONE);
                state = OperateState.None;
                break;
        }

        // The group chat button needs both a joined user and a group chat entity with a non-zero
        // id. Otherwise it stays hidden and has no click listener from this bind.
        if (activity.getIsjoined() == 0) {//自己没有报名(未报名)，隐藏进群按钮
            enterGroupChatLayout.setVisibility(View.GONE);
        } else if (null != activity.getGroupchat() && 0 != activity.getGroupchat().getGroupchatid()) {
            //如果进群按钮有实体则把按钮显示
            enterGroupChatLayout.setOnClickListener(this);
            enterGroupChatLayout.setVisibility(View.VISIBLE);
        } else {
            enterGroupChatLayout.setVisibility(View.GONE);
        }

        // Applied after every setBackgroundResource above, because setting a background can
        // replace the view's padding with the drawable's.
        signUpStateText.setPadding(padding, padding, padding, padding);

        return true;
    }

    /**
     * Dispatches by view id. Favourite versus unfavourite is decided from the entity's current
     * flag, not from what is drawn.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mItemCollectionLayout:
                if (activity.getIsfavorite() == 1) {
                    if (null != listener) {
                        listener.onUnfavorite(activity.getActiveid());
                    }
                } else {
                    if (null != listener) {
                        listener.onFavorite(activity.getActiveid());
                    }
                }
                break;
            case R.id.mItemSignUpState:
                if (null != listener) {
                    // Sends the state stored by the last bindData, so the caller must bind again
                    // after the activity changes or it gets the old state.
                    listener.onSignUpClick(activity.getActiveid(), state);
                }
                break;
            case R.id.mEnterGroupChat:
                if (null != listener) {
                    // May pass the group chat entity as is; the button is only clickable after
                    // bindData found it non-null with a non-zero id.
                    listener.onEnterGroupChat(activity.getGroupchat());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host screen, which performs the actual favourite, sign-up and group chat
     * work.
     */
    public interface OperateListener {
        //收藏活动
        void onFavorite(int activeID);

        //取消收藏活动
        void onUnfavorite(int activeID);

        //报名，参加
        void onSignUpClick(int activeID, OperateState state);

        //进入群聊
        void onEnterGroupChat(ActivityGroupChatEntity groupChat);
    }
}
