package com.mibetec.entity.iview.ui.chat;

import com.mibetec.entity.iview.IBaseView;

/**
 * 群聊聊天页面接口
 */
public interface IGroupChatPageView extends IBaseView{
    /**
     * 已连接弹出消息框
     */
    void showListPopup();

}
