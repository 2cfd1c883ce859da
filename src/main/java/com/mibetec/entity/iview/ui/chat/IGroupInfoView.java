package com.mibetec.entity.iview.ui.chat;

import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

/**
 * Group info page view. Several of its members take the group id as a String and others as an int,
 * so callers convert between the two forms.
 */
public interface IGroupInfoView extends IBaseView {
    /**
     * 初始化顶部标题
     *
     * @param title 标题
     */
    void initTopTitleView(String title);

    /**
     * 隐藏转让和注销圈子
     */
    void hideExtraLayoutWhenNoJoined();

    /**
     * 显示转让和注销圈子
     */
    void showExtraLayoutWhenJoined();

    /**
     * 显示群成员头像
     *
     * @param userInfos 群成员头像数组
     */
    void showGroupMemberAvatar(List<UserInfo> userInfos);

    /**
     * 请求网络获取群状态
     *
     * @param chatGroupId 会话id
     */
    void getGroupState(String chatGroupId);

    /**
     * 显示群成员数量
     *
     * @param pushCount 群成员数量
     */
    void showGroupMemberCount(String pushCount);

    /**
     * 跳转大头像页面
     *
     * @param icon 头像
     */
    void jumpToBigHeadPage(String icon);

    /**
     * 跳转群成员页面
     *
     * @param chatGroupId 会话ID
     */
    void jumpToGroupMemberPage(int chatGroupId, int userId);

    /**
     * 显示复制群号popup
     *
     * @param groupNumber 群号
     */
    void showCopyGroupNumberPopup(String groupNumber);

    /**
     * 显示群号
     *
     * @param groupNumber 群号
     */
    void showGroupNumber(String groupNumber);

    /**
     * 跳转群昵称页面
     *
     * @param groupName   群昵称
     * @param chatGroupId 会话id
     */
    void jumpToReviseGroupNamePage(String groupName, int chatGroupId);

    /**
     * 显示群昵称箭头,可以通过群id判断身份
     *
     * @param isShow 是否显示
     */
    void showGroupNameArrowByRole(boolean isShow);

    /**
     * 显示群昵称
     *
     * @param groupName 群昵称
     */
    void showGroupName(String groupName);

    /**
     * 设置新消息提醒开关状态
     *
     * @param isChecked 是否开启新消息提醒
     */
    void setNewMessageRemindSwitchBtn(boolean isChecked);

    /**
     * 设置置顶开关状态
     *
     * @param isChecked 是否置顶
     */
    void setTopSwitchBtn(boolean isChecked);

    /**
     * 显示群头像
     *
     * @param icon 头像
     */
    void showGroupAvatar(String icon);

    /**
     * 跳转活动详情页面
     *
     * @param activityId 活动id
     */
    void jumpToActivityDetailPage(int activityId);

    /**
     * 隐藏活动
     */
    void hideActivityPageLayout();

    /**
     * 显示活动
     */
    void showActivityPageLayout();

    /**
     * 显示活动名称
     *
     * @param name 活动名称
     */
    void showActivityName(String name);

    /**
     * 活动是否直播中
     *
     * @return 直播状态
     */
    boolean isActivityLive();

    /**
     * 显示底部注销或加入群聊按钮文字样式
     *
     * @param text 按钮文本
     */
    void showLogoutOrJoinBtnText(String text);

    /**
     * 注销群聊
     */
    void showSubmitLogoutDialog();

    /**
     * 显示底部注销或加入群聊按钮文字颜色
     *
     * @param color 按钮文本
     */
    void showLogoutOrJoinBtnTextColor(int color);

    /**
     * 显示更改头像弹框
     */
    void showChoosePictureDialog();

    /**
     * 解散群聊
     */
    void showSubmitDeleteGroupDialog();
}
