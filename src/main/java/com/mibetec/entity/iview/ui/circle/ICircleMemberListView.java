package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 圈子成员列表视图
 */
public interface ICircleMemberListView extends IBaseRefreshListView<List<UserInfo>>{
    /**
     * 弹出删除会员对话框
     * @param userName
     */
    void createDeleteMemberDialog(int position,int userId,String userName);

    /**
     * 初始化标题
     * @param userCount
     */
    void initTopTitle(int userCount);

    /**
     * 删除圈子列表指定位置的成员
     * @param position
     */
    void deleteAtPosition(int position);

    /**
     * 跳转到好友详情页面
     * @param userId
     */
    void jumpToFriendPage(int userId);

    /**
     * 弹出转让dialog
     */
    void showTransferDialog(int userId, String name);

    /**
     * 设置状态通知栏，更新修改圈子名片
     */
    void showViewing();

    /**
     * 设置状态通知栏，设置搜索圈子名片
     */
    void showSearching();

    /**
     * 跳转搜索页面
     * @param type
     */
    void jumpToSearchPage(int circleId, int ownerId ,int type);
}
