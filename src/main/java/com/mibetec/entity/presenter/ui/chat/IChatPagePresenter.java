package com.mibetec.entity.presenter.ui.chat;

import com.mibetec.entity.UpdateTabTipEntity;

/**
 * Presenter for the chat tab and its friend request badge.
 */
public interface IChatPagePresenter {
    void clickNewFriendLayout();

    void initFriendUnreadCount();

    void getFriendUnreadCountFromPush(UpdateTabTipEntity entity);
}
