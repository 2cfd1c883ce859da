package com.mibetec.entity.presenter.ui.chat.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.iview.ui.maintab.IChatPageView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.chat.IChatPagePresenter;

/**
 * Chat tab presenter. The unread count is stored per user id in the user session.
 */
public class ChatPagePresenter extends BasePresenter<IChatPageView> implements IChatPagePresenter {

    public ChatPagePresenter(IChatPageView mView) {
        super(mView);
    }

    @Override
    public void initModel() {

    }

    @Override
    public void clickNewFriendLayout() {
        // The stored count is cleared before the badge, so the badge stays at zero when the page
        // is reopened.
        MyApplication.getInstance().getUserSession().setFriendRequestUnreadCount(MyApplication.getInstance().getUserId(), 0);
        mView.updateFriendRequestUnreadCount(0);
        mView.jumpToFriendRequestPage();
    }

    @Override
    public void initFriendUnreadCount() {
        // Restores the badge from the stored count for the current user.
        int unreadCount = MyApplication.getInstance().getUserSession().getFriendRequestUnreadCount(MyApplication.getInstance().getUserId());
        mView.updateFriendRequestUnreadCount(unreadCount);
    }


    @Override
    public void getFriendUnreadCountFromPush(UpdateTabTipEntity entity) {
        // Only the friend request count type is handled. Other push types are ignored.
        switch (entity.getUpdateTabType()) {
            case UpdateConversationFriendRequestUnreadCount:
                int count = entity.getCount();
                mView.updateFriendRequestUnreadCount(count);
                break;
        }
    }
}
