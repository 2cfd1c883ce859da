/*
 * Refresh-list presenter contract for friend search, where clicking the search button supplies the
 * keyword that later requests use.
 */
package com.mibetec.entity.presenter.ui.friend;

import com.belbebex.view.IRefreshPresenter;

public interface IFriendSearchPresenter extends IRefreshPresenter {

    void clickSearchBtn(String s);
}
