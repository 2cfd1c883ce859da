package com.mibetec.entity.presenter.ui.chat;

import com.belbebex.view.IRefreshPresenter;

/**
 * 加好友请求消息列表
 */

public interface IFriendRequestMsgListPresenter extends IRefreshPresenter {
    /**
     * The position identifies the list row that the relation id belongs to.
     */
    void msgDelete(int relationId, int position);

    void friendConfirm(int relationId, int position);

}
