package com.mibetec.entity.presenter.ui.friend;

import com.lifecycle.presenter.ILifecyclePresenter;

public interface IFriendSearchPresenter extends ILifecyclePresenter {

    /**
     * Stores the keyword and triggers a view refresh, which issues page 1 of the search.
     */
    void clickSearchBtn(String s);
}
