/*
 * Refreshable list of friends of friends, with a separate call to update the displayed count of
 * second-degree friends.
 */
package com.mibetec.entity.iview.ui.friend;

import com.mibetec.entity.FriendOfFriendEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface ISecondFriendListView extends IBaseRefreshListView<List<FriendOfFriendEntity>> {

    /**
     * 更新二度好友数量
     * @param count
     */
    void updateSecondFriendCount(int count);
}
