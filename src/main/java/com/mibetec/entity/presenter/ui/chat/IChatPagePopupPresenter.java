package com.mibetec.entity.presenter.ui.chat;

import com.mibetec.entity.GroupChatEntity;

/**
 * Actions offered by the chat page popup menu.
 */
public interface IChatPagePopupPresenter {
    void clickCreateGroupChatBtn();

    void clickJoinGroupChatBtn();

    void clickAddFriendBtn();

    /**
     * Joins or enters the group described by the entity.
     */
    void requestJoinGroupChat(GroupChatEntity entity);

    void requestSearchGroupChatByNumber(String param);

    void clickMyGroupChatBtn();
}
