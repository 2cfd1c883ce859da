/*
 * Friends screen that switches between a list filled from WechatFriendEntity items and an
 * empty-state layout, each with its own show and hide call.
 */
package com.mibetec.entity.iview.ui.friend;

import com.mibetec.entity.WechatFriendEntity;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

public interface IWechatFriendView extends IBaseView {
    /**
     * 显示好友列表
     * @param friendsList
     */
    void showList(List<WechatFriendEntity> friendsList);

    /**
     * 隐藏好友列表
     */
    void hideList();

    /**
     * 显示好友空提示布局
     */
    void showEmptyLayout();

    /**
     * 隐藏好友空提示布局
     */
    void hideEmptyLayout();
}
