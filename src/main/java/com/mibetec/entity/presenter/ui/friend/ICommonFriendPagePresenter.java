/*
 * Refresh-list presenter contract for one friend's common-friend list, which first receives that
 * friend's id from the previous page.
 */
package com.mibetec.entity.presenter.ui.friend;

import com.belbebex.view.IRefreshPresenter;

public interface ICommonFriendPagePresenter extends IRefreshPresenter {

    void getDataFromFormalPage(int friendId);
}
