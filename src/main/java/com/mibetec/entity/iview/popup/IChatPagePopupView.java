/*
 * Popup view for the chat page. It navigates to group creation, group list, group chat and
 * add-friend pages, and shows dialogs for entering a group number and for group details.
 */
package com.mibetec.entity.iview.popup;

import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.iview.IBaseView;

public interface IChatPagePopupView extends IBaseView {
    void jumpToCreateGroupPage();

    void jumpToMyGroupChatPage();

    void showGroupChatDetailDialog(GroupChatEntity groupChatEntity,String ownName,int memberCount,String localUrl);

    /**
     * Takes the same arguments as showGroupChatDetailDialog; the caller chooses between this
     * dialog and the joinable one.
     */
    void showGroupChatDetailCantJoinDialog(GroupChatEntity groupChatEntity,String ownName,int memberCount,String localUrl);

    void hideGroupChatDetailDialog();

    void showInputGroupChatNumberDialog();

    void hideInputGroupChatNumberDialog();

    void jumpToGroupChatPage(String targetId,String targetName);

    void jumpToAddFriendPage();
}
