/*
 * View operations matching the presenter: open member search and switch search mode.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.iview.IBaseView;

public interface IGroupChatUserListActivityView extends IBaseView {
    void jumpToSearch(int groupId);
    void controlSeaching(boolean isSearching);
}
