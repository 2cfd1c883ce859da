package com.mibetec.entity.iview.ui.friend;

import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 好友搜索视图接口
 */
public interface IFriendSearchView extends IBaseRefreshListView<List<FriendEntity>> {
    /**
     * 显示好友列表
     */
    void showRefreshList();

    /**
     * 显示最近搜索列表
     */
    void showHistoryList();

    /**
     * 隐藏好友列表
     */
    void hideRefreshList();

    /**
     * 隐藏最近搜索列表
     */
    void hideHistoryList();

    /**
     * 更新最近搜索列表
     */
    void updateSearchHistory(List<FriendEntity> friends);
}
