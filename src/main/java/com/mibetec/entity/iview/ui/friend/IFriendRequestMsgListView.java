package com.mibetec.entity.iview.ui.friend;

import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 好友请求消息列表视图接口
 */
public interface IFriendRequestMsgListView extends IBaseRefreshListView<List<FriendRequestEntity>> {
    /**
     * 改变适配器，同意之后
     * @param position
     */
    void changeAdapterAferAgree(int position);

    /**
     * 改变适配器，拒绝之后
     * @param position
     * @param userId 发起请求的userId
     */
    void changeAdapterAferdelete(int position, int userId);
}
