package com.mibetec.entity.presenter.ui.chat;

/**
 * Presenter for the system push message list.
 */
public interface ISystemPushMsgPresenter {

    /**
     * Reloads the list for the given identifier.
     */
    void refresh(String identifier);

    void loadMore();

    void getAllMsgByCurUid();

    void updateReadStatusById(int id);
}
