/*
 * Refresh-list presenter contract for the friend list, adding keyword filtering and a network
 * reload that can run quietly or with progress.
 */
package com.mibetec.entity.presenter.ui.friend;

import com.belbebex.view.IRefreshPresenter;

public interface IFirstFriendPresenter extends IRefreshPresenter {
    void autoCompleteSearch(String s);

    void requestFriendListBackGround(boolean b);
}
