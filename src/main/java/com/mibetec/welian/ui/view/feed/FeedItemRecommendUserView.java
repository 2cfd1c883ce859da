/*
 * Shows a sideways-scrolling row of recommended users inside a feed item, each card half the
 * screen wide with avatar, investor badge, name, position and company, and a reason line. The host
 * calls setData with the activity, the user list and a listener, then refresh, which hides the row
 * when the list is null or empty and otherwise rebinds the inner UserAdapter. Follow and
 * add-friend go through one FeedPresenter kept by this view. A follow removes the card at once,
 * while add-friend first opens an EditDialog and removes the card only after the request succeeds.
 */
package com.mibetec.welian.ui.view.feed;

import com.mibetec.welian.MyApplication;
import android.support.v7.widget.LinearLayoutManager;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.common.bean.ClientInfo;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.RecommendUser;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.presenter.biz.feed.FeedPresenter;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.adapter.feed.TopicDetailFeedAdapter;
import com.mibetec.welian.ui.dialog.EditDialog;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Feed中推荐用户信息View
 */
public class FeedItemRecommendUserView extends LinearLayout {

    CommonBaseActivity activity;
    RecyclerView recyclerView;
    UserAdapter adapter;
    /**
     * Held by reference, not copied, so removeUser deletes from the caller's list as well.
     */
    ArrayList<RecommendUser> users;
    TopicDetailFeedAdapter userListener;
    FeedPresenter presenter;
    int itemPosition;

    static {
        fixHelper.fixfunchotfix(new int[]{3035, 3036, 3037, 3038, 3039, 3040});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All three constructors end in the same initView(context) call, so code and XML inflation set the
     * view up the same way.
     */
    public FeedItemRecommendUserView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemRecommendUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemRecommendUserView(Context context,
                                     AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflated with attachToRoot true, so the layout's children are added straight into this
        // LinearLayout and the lookup below can find the list.
        LayoutInflater.from(context).inflate(R.layout.view_feed_recommend_users, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recommend_user_list);
        // Horizontal and not reversed, so cards scroll sideways in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new UserAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    public void setData(CommonBaseActivity activity, ArrayList<RecommendUser> users,
                         int position, TopicDetailFeedAdapter adapter) {
        // Nothing is redrawn here; refresh must be called afterwards to apply visibility and
        // rebind the cards.
        this.activity = activity;
        this.users = users;
        this.itemPosition = position;
        this.userListener = adapter;
        // The presenter is built only on the first call and kept for later setData calls, even if
        // a different activity is passed then.
        if (presenter == null) {
            presenter = new FeedPresenter(activity);
        }
    }

    /**
     * 刷新视图
     */
    public void refresh() {
        // An empty list hides the whole row rather than showing an empty strip.
        setVisibility(users == null || users.isEmpty() ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public class UserAdapter extends RecyclerView.Adapter {

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the activity from setData; getItemCount returns 0 until setData
            // supplies a list, so no holder is created before activity is set.
            return new UserViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_feed_recommend_user, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            bindUserView(userHolder, position);
        }

        public void bindUserView(final UserViewHolder holder, final int position) {
            // Null entries or entries without userInfo keep their slot but are hidden, so adapter
            // positions still match the list indexes.
            final RecommendUser user = users.get(position);
            if (user == null || user.userInfo == null) {
                holder.container.setVisibility(View.GONE);
                return;
            } else {
                // Visibility is set back on every bind because a recycled holder may come from a
                // hidden entry.
                holder.container.setVisibility(View.VISIBLE);
            }

            //点击进入用户详情
            holder.container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonDetailsActivity.jumpToCurrentPage(activity, user.userInfo.uid);
                }
            });

            //设置item宽度
            ViewGroup.LayoutParams params = holder.container.getLayoutParams();
            // Half the screen width, e.g. 1080 px gives 540 px cards, so about two cards show at a
            // time.
            params.width = ClientInfo.getInstance().screenWidth / 2;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.container.setLayoutParams(params);

            //用户头像
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.userInfo.avatar),
                    holder.avatarView, ImagesUtils.defaultAvatar);
            //是否是投资人
            if (1 == user.userInfo.investorauth) {
                holder.investorIcon.setVisibility(View.VISIBLE);
            } else {
                holder.investorIcon.setVisibility(View.GONE);
            }
            //用户昵称
            holder.nameView.setText(StringUtils.getText(user.userInfo.name));
            //用户职位与公司
            holder.positionView.setText(StringUtils.getUserPositionAndUnitText(user.userInfo.position, user.userInfo.company));
            //用户关注提示
            holder.companyView.setText(StringUtils.getText(user.reason));
            //关注用户
            holder.followButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is removed right after the follow call is issued, without waiting
                    // for a result. The captured position stays right because removeUser's
                    // notifyDataSetChanged rebinds every card with its new index.
                    presenter.followUser(user.userInfo.uid);
                    FeedItemRecommendUserView.this.removeUser(position);
                }
            });

            //添加好友
            holder.addFriendButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only opens the dialog here; the card is removed later, once the request
                    // succeeds.
                    FeedItemRecommendUserView.this.addFriend(user.userInfo, position);
                }
            });
        }
        @Override
        public int getItemCount() {
            return (null == users) ? 0 : users.size();
        }

        public class UserViewHolder extends BaseViewHolder{

            public View container;
            public ImageView avatarView;
            public ImageView investorIcon;
            public TextView nameView;
            public TextView positionView;
            public TextView companyView;
            public TextView followButton;
            public TextView addFriendButton;

            /**
             * Each child is looked up once so later binds reuse the references; an id missing from
             * item_feed_recommend_user leaves its field null.
             */
            public UserViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                avatarView = (ImageView) itemView.findViewById(R.id.avatar_view);
                investorIcon = (ImageView) itemView.findViewById(R.id.investor_icon);
                nameView = (TextView) itemView.findViewById(R.id.name_view);
                positionView = (TextView) itemView.findViewById(R.id.position_view);
                companyView = (TextView) itemView.findViewById(R.id.company_view);
                followButton = (TextView) itemView.findViewById(R.id.follow_button);
                addFriendButton = (TextView) itemView.findViewById(R.id.add_friend_button);
            }
        }

    }

    /**
     * 对某一项进行刷新
     * @param position
     */
    private void removeUser(int position) {
        // Out-of-range positions are ignored, e.g. position 0 on an emptied list (size 0) just
        // returns.
        if (users == null || position < 0 || position >= users.size()) {
            return;
        }
        users.remove(position);
        // A full refresh rather than a single-item removal, so every visible card is rebound and
        // its click handlers capture the shifted positions.
        adapter.notifyDataSetChanged();
        // Hides the row once the last card is gone, matching what refresh does for an empty list.
        if (users.isEmpty()) {
            setVisibility(GONE);
        }
    }

    /**
     * 添加好友
     */
    public void addFriend(UserEntity user, int position) {
        // Does nothing when called before setData has set the activity, or with no user.
        if (user == null || activity == null) {
            return;
        }
        UserEntity me = MyApplication.getInstance().getUserDetail();
        // The default message is formatted with the current user's name, or an empty string when
        // no user detail is loaded.
        String defaultText = activity.getString(R.string.feed_add_friend_default, me == null ? "" : StringUtils.getText(me.name));
        showAddFriendDialog(activity, activity.getString(R.string.feed_add_friend_title), defaultText, user.uid, position);
    }

    /**
     * 添加好友申请
     */
    private void showAddFriendDialog(CommonBaseActivity activity, String title, String defaultText, int userId, int position) {
        // The listener gets this outer view, so a confirmed request can remove the card and follow
        // through this view's presenter.
        activity.showDialog(EditDialog.newInstance(title, null, defaultText,
                new AddFriendListener(this, defaultText, activity, userId, position)));
    }

    /**
     * Holds what onConfirm needs to send the request after the dialog closes; position is the
     * index at the time the dialog was opened.
     */
    private class AddFriendListener implements EditDialog.EditListener {

        final CommonBaseActivity activity;
        final String defaultText;
        final int userId;
        final int position;
        final FeedItemRecommendUserView view;

        AddFriendListener(FeedItemRecommendUserView view, String defaultText,
                          CommonBaseActivity activity, int userId, int position) {
            this.view = view;
            this.defaultText = defaultText;
            this.activity = activity;
            this.userId = userId;
            this.position = position;
        }


        @Override
        public void onConfirm(String enterText) {
            String content;
            // An empty entry falls back to the prefilled default message.
            if (TextUtils.isEmpty(enterText)) {
                content = defaultText;
            } else {
                content = enterText;
            }
            // 发送添加好友请求
            AddFriendRequest request = new AddFriendRequest();
            // The waiting dialog opened here is closed in onFinish.
            activity.showWaitingDialog();
            request.send(userId, content, new NetCallback<ApiResponse2>() {
                @Override
                public boolean onSuccess(int code, int flag, int errCode, ApiResponse2 response2, ResponseInfo value) {
                    ToastUtils.showToast("请求添加好友成功");
                    // On success the card is removed and the user is also followed, as a follow
                    // tap would do.
                    view.removeUser(position);
                    view.presenter.followUser(userId);
                    return true;
                }

                @Override
                public void onFinish() {
                    // Hides the waiting dialog opened before sending, then lets the base callback
                    // do its own finishing.
                    activity.hideWaitingDialog();
                    super.onFinish();
                }
            });
        }

        @Override
        public void onCancel() {

        }

        @Override
        public boolean validate(String destText) {
            // Any text is accepted, including empty, since onConfirm substitutes the default
            // message.
            return true;
        }
    }
}
