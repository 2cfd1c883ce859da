/*
 * Refreshable list of direct friends whose contents can be replaced by a keyword-filtered friend
 * list.
 */
package com.mibetec.entity.iview.ui.friend;

import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IFirstFriendListView extends IBaseRefreshListView<List<FriendEntity>> {
    /**
     * 根据关键字更新显示列表
     *
     * @param friendList 好友列表
     */
    void updateListByKeyword(List<FriendEntity> friendList);
}
