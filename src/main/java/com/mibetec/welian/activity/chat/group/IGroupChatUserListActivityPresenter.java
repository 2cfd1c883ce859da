/*
 * Presenter actions for opening member search and switching search mode.
 */
package com.mibetec.welian.activity.chat.group;

public interface IGroupChatUserListActivityPresenter {
    void jumpToSearch(int groupId);
    void controlSeaching(boolean isSearching);
}
