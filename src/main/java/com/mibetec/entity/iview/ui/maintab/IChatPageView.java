package com.mibetec.entity.iview.ui.maintab;

import com.mibetec.entity.iview.IBaseView;

/**
 * 聊天页视图
 */
public interface IChatPageView extends IBaseView {
    /************弹出列表*********/
    void showListPopup();

    /***********更新好友请求未读数********/
    void updateFriendRequestUnreadCount(int friendRequestUnreadCount);

    /***********跳转到好友请求界面**********/
    void jumpToFriendRequestPage();
}
