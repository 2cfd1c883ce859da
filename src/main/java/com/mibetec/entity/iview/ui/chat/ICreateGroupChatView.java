package com.mibetec.entity.iview.ui.chat;

import com.mibetec.entity.iview.IBaseView;

/**
 * 创建群聊视图
 */
public interface ICreateGroupChatView extends IBaseView{
    /**
     * 初始化顶部标题和右上角按钮
     */
    void initTopTitleView(String rigthButtonText);

    /**
     * 显示群聊名字，默认是选好的好友的名字
     */
    void showGroupNameText(String defaultGroupName);

    /**
     * 显示创建群聊成功提示框
     */
    void showCreateGroupSuccessTip();

    /**
     * 跳转群聊页面
     */
    void jumpToGroupChatPage(String chatGroupId, String defaultGroupName, String avatar);
}
