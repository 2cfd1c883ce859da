package com.mibetec.entity.iview.ui.chat;

import com.mibetec.entity.iview.IBaseView;

/**
 * 群聊用户信息页面上接口
 */
public interface IGroupChatUserInfoView extends IBaseView {
    /**
     * 显示用户头像
     * @param icon 头像
     */
    void showAvatar(String icon);

    /**
     * 显示用户昵称
     * @param showName 昵称
     */
    void showUserName(String showName);

    /**
     * 显示职位和单位
     * @param positionAndUnit 职位和单位
     */
    void showPostionAndUnit(String positionAndUnit);

    /**
     * 隐藏投资人认证
     */
    void hideInvestorAuth();

    /**
     * 显示投资人认证
     */
    void showInvestorAuth();

    /**
     * 跳转用户详情页面
     * @param userId 用户id
     */
    void jumpToUserDetailPage(int userId);

    /**
     * 设置新消息提醒开关按钮样式
     * @param isChecked 是否选中
     */
    void setNewMessageRemindSwitchBtn(boolean isChecked);

    /**
     * 设置置顶开关按钮样式
     * @param isChecked 是否选中
     */
    void setTopSwitchBtn(boolean isChecked);

    /**
     * 显示举报框
     * @param userName 用户昵称
     */
    void showSubmitReportDialog(String userName);
}
