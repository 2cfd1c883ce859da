/*
 * Refresh-list presenter contract for a second-level friend page, which receives a friend id from
 * the previous page.
 */
package com.mibetec.entity.presenter.ui.friend;

import com.belbebex.view.IRefreshPresenter;

public interface ISecondFriendPagePresenter extends IRefreshPresenter {
    void getDataFromFormalPage(int friendId);
}
