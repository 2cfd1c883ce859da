package com.mibetec.entity.presenter.ui.friend;

import com.lifecycle.presenter.ILifecyclePresenter;

public interface ICommonFriendPagePresenter extends ILifecyclePresenter {

    /**
     * Stores the id whose common friends are listed; call it before any refresh or load-more.
     */
    void getDataFromFormalPage(int friendId);
}
