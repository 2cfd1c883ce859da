package com.mibetec.welian.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.entity.UpdateTabTipEntity;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

/**
 * The badge of the message tab: unread chats, friend requests, investor feedback, project inbox
 * and customer-service messages added up.
 */
public class MainTabMessageUnreadCountManager {

    private final TextView badge;
    private int privateUnreadCount;
    private int serviceUnreadCount;

    /**
     * Registered with the customer-service desk by the main tabs.
     */
    public final UnreadCountChangeListener unreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            serviceUnreadCount = count;
            refreshUnreadCount();
        }
    };

    public MainTabMessageUnreadCountManager(MainTabsActivity activity) {
        badge = (TextView) activity.findViewById(R.id.message_tab_badge);
    }

    public void refreshUnreadCount() {
        int count = privateUnreadCount + serviceUnreadCount
                + PreferenceUtils.getFriendRequestCount(MyApplication.getInstance().getUid())
                + PreferenceUtils.getInvestorFeedbackUnreadCount()
                + PreferenceUtils.getProjectInboxUnreadCount();
        if (badge == null) return;
        if (count > 0) {
            // Like the feed badge, counts over 99 show as "99+".
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(UpdateTabTipEntity event) {
        if (event == null || event.tabType == null) return;
        if (event.tabType == UpdateTabTipEntity.UpdateTabType.UpdateConversationPrivateUnreadCount) {
            privateUnreadCount = event.count;
        }
        refreshUnreadCount();
    }
}
