/*
 * Contract for WeChat friends: fetch from network or storage, list them, and invite one by list
 * position.
 */
package com.mibetec.entity.presenter.ui.account;

public interface IWechatFriendPresenter {
    void requestWechatFriendList();
    void getList();
    void getWechatFriendListFromDB();
    void inviteWechatFriend(int position);
}
