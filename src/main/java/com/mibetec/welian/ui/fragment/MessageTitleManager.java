/*
 * Builds and keeps the header view of the message list. It holds entries for friend requests and
 * investor feedback, plus labels for unread and total counts of feedback and project inbox items.
 * Counts are shown first from PreferenceUtils and then refreshed from the network. loadTotalCounts
 * saves the four inbox numbers, redraws the total labels and posts UpdateTabTipEntity events; the
 * unread labels change only when refreshUnreadCounts reads preferences again. Callers take the
 * inflated view from getRootView and attach it themselves.
 */
package com.mibetec.welian.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.InboxCountResponse;
import com.mibetec.welian.datasource.net.bean.resp.RadarResponse;
import com.mibetec.welian.ui.activity.chat.InvestorFeedbackListActivity;
import com.mibetec.welian.ui.activity.friend.FriendRequestListActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.entity.UpdateTabTipEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

public class MessageTitleManager {
    /**
     * Captured once at construction; the friend request count is stored and read per this user id.
     */
    private final int userId;
    private View rootView;
    private TextView friendRequestBadge;
    private Context context;
    private LinearLayout investorFeedbackLayout;
    private LinearLayout friendRequestLayout;
    private TextView investorFeedbackUnreadView;
    private TextView projectInboxUnreadView;
    private TextView projectInboxTotalView;
    private TextView investorFeedbackTotalView;
    private ImageView indicatorView;

    public MessageTitleManager(final Context context, ViewGroup rootGroup) {
        this.context = context;
        userId = MyApplication.getInstance().getUid();
        // Inflated against rootGroup for layout params but not attached, so the caller must add
        // getRootView to a parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_message_title, rootGroup, false);
        investorFeedbackLayout = (LinearLayout) rootView.findViewById(R.id.investor_feedback_layout);
        friendRequestLayout = (LinearLayout) rootView.findViewById(R.id.friend_request_layout);
        investorFeedbackUnreadView = (TextView) rootView.findViewById(R.id.investor_feedback_unread);
        projectInboxUnreadView = (TextView) rootView.findViewById(R.id.project_inbox_unread);
        friendRequestBadge = (TextView) rootView.findViewById(R.id.friend_request_badge);
        investorFeedbackTotalView = (TextView) rootView.findViewById(R.id.investor_feedback_total);
        projectInboxTotalView = (TextView) rootView.findViewById(R.id.project_inbox_totle);
        indicatorView = (ImageView) rootView.findViewById(R.id.message_indicator);

        friendRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击好友申请后需要立马消灭红点
                PreferenceUtils.setFriendRequestCount(userId, 0);
                setFriendRequestBadge(0);

                FriendRequestListActivity.jumpToCurrentPage(MessageTitleManager.this.context);
            }
        });
        investorFeedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvestorFeedbackListActivity.jumpToCurrentPage(context);
                // Requests fresh inbox stats right after launching the list. The response arrives
                // asynchronously and updates the totals and posts the tab events.
                loadTotalCounts();
            }
        });

        // Cached values appear immediately, and the two network loads overwrite them when their
        // responses arrive.
        refreshUnreadCounts();
        refreshTotalCounts();
        loadTotalCounts();
        loadInvestorFeedbackCount();

        // An empty hook for subclasses. It runs after the views are wired and the loads are
        // started, but before the friend request entry's visibility is set.
        onInitialized();

        // A stored flag hides the friend request entry; hideFriendRequestEntry can hide it again
        // later.
        if (PreferenceUtils.getNeedHideOldVersionFriendRequest()) {
            friendRequestLayout.setVisibility(View.GONE);
        } else {
            friendRequestLayout.setVisibility(View.VISIBLE);
        }

    }

    public void onInitialized() {
//        Do nothing
    }

    /**
     * 从接口获取投资人反馈的未读数
     */
    public void loadInvestorFeedbackCount() {
        new AccountDataSource().getMessageCount(MyApplication.getInstance().getUid(), 12, new NetCallback<ApiResponse<RadarResponse>>() {
            @Override
            public boolean onSuccess(int code, int msgCode, int requestId, ApiResponse<RadarResponse> apiResponse, ResponseInfo info) {
                // A response without data or feedback changes nothing.
                if (apiResponse == null || apiResponse.data == null ||
                        apiResponse.data.feedback == null) return true;

                // Only a zero or negative unread count has an effect here: it zeroes the stored
                // feedback unread count and posts a tab update of 0. A positive count is ignored
                // by this method.
                if (apiResponse.data.feedback.unreadCount <= 0) {
                    PreferenceUtils.setInvestorFeedbackUnreadCount(0);
                    final UpdateTabTipEntity tabTipEntity = new UpdateTabTipEntity(0, UpdateTabTipEntity.UpdateTabType.UpdateConversationInvestorFeedbackUnreadCount);
                    EventBus.getDefault().post(tabTipEntity);
                }
                return true;
            }

            @Override
            public boolean onError(int code, String msg, ResponseInfo info) {

                // Errors are ignored, so the screen keeps its cached numbers.
                return true;
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public ImageView getIndicatorView() {
        return indicatorView;
    }

    public void refreshUnreadCounts() {
        // The friend request count is read per user; the two inbox unread counts are read without
        // a user id.
        setFriendRequestBadge(PreferenceUtils.getFriendRequestCount(userId));
        setInvestorFeedbackUnread(PreferenceUtils.getInvestorFeedbackUnreadCount());
        setProjectInboxUnread(PreferenceUtils.getProjectInboxUnreadCount());
    }

    public void refreshTotalCounts() {
        int investorFeedbackTotleCount = PreferenceUtils.getInvestorFeedbackTotleCount();
        int projectInboxTotleCount = PreferenceUtils.getProjectInboxTotleCount();

        setInvestorFeedbackTotal(investorFeedbackTotleCount);
        setProjectInboxTotal(projectInboxTotleCount);
    }

    /**
     * 设置投资人反馈的条数
     *
     * @param totalCount
     */
    private void setInvestorFeedbackTotal(int totalCount) {
        // For example, a total of 3 produces the text 共3个反馈.
        StringBuffer sb = new StringBuffer().append("共").append(totalCount).append("个反馈");
        investorFeedbackTotalView.setText(sb.toString());
    }

    /**
     * 设置收件箱的条数
     *
     * @param totalCount
     */
    private void setProjectInboxTotal(int totalCount) {
        StringBuffer sb = new StringBuffer().append("共").append(totalCount).append("个项目");
        projectInboxTotalView.setText(sb.toString());
    }

    public void setFriendRequestBadge(int badgeNumber) {
        if (badgeNumber > 0) {
            friendRequestBadge.setText("1");//只需要显示是否有未阅读数
            friendRequestBadge.setVisibility(View.VISIBLE);
        } else {
            friendRequestBadge.setVisibility(View.GONE);
        }
    }

    public void setInvestorFeedbackUnread(int unread) {
        // A zero or negative count hides the label; 5 shows "5".
        if (unread > 0) {
            investorFeedbackUnreadView.setText(unread + "");
            investorFeedbackUnreadView.setVisibility(View.VISIBLE);
        } else {
            investorFeedbackUnreadView.setVisibility(View.GONE);
        }
    }

    public void setProjectInboxUnread(int unread) {
        if (unread > 0) {
            projectInboxUnreadView.setText(unread + "");
            projectInboxUnreadView.setVisibility(View.VISIBLE);
        } else {
            projectInboxUnreadView.setVisibility(View.GONE);
        }
    }

    public void loadTotalCounts() {
        new ProjectApi().getInboxStats(new NetCallback<ApiResponse<InboxCountResponse>>() {
            @Override
            public boolean onSuccess(int code, int msgCode, int requestId, ApiResponse<InboxCountResponse> apiResponse, ResponseInfo info) {
                // A null response or null data leaves both preferences and views untouched.
                if (apiResponse != null && apiResponse.data != null) {
                    InboxCountResponse response = apiResponse.data;
                    PreferenceUtils.setInvestorFeedbackTotleCount(response.investorFeedbackTotal);
                    PreferenceUtils.setInvestorFeedbackUnreadCount(response.investorFeedbackUnread);
                    PreferenceUtils.setProjectInboxTotleCount(response.projectInboxTotal);
                    PreferenceUtils.setProjectInboxUnreadCount(response.projectInboxUnread);

                    // Only the totals are redrawn here. The unread labels pick up the values just
                    // saved only when refreshUnreadCounts is called.
                    setInvestorFeedbackTotal(response.investorFeedbackTotal);
                    setProjectInboxTotal(response.projectInboxTotal);

                    // Both unread counts go out as EventBus events so other subscribers can update
                    // their tab tips.
                    EventBus.getDefault().post(new UpdateTabTipEntity(response.investorFeedbackUnread, UpdateTabTipEntity.UpdateTabType.UpdateConversationInvestorFeedbackUnreadCount));
                    EventBus.getDefault().post(new UpdateTabTipEntity(response.projectInboxUnread, UpdateTabTipEntity.UpdateTabType.UpdateConversationProjectInboxUnreadCount));
                }

                return true;
            }

            @Override
            public boolean onError(int code, String msg, ResponseInfo info) {
                return true;
            }
        });
    }

    public void hideFriendRequestEntry() {
        // Overrides the visibility set in the constructor; nothing in this class shows the entry
        // again.
        friendRequestLayout.setVisibility(View.GONE);
    }
}
