package com.mibetec.entity.presenter.ui.friend;

import com.lifecycle.presenter.ILifecyclePresenter;

public interface ISecondFriendPagePresenter extends ILifecyclePresenter {
    /**
     * Stores the id of the friend whose page this presenter loads.
     */
    void getDataFromFormalPage(int friendId);
}
