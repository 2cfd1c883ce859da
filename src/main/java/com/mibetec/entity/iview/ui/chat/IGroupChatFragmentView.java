package com.mibetec.entity.iview.ui.chat;

import com.mibetec.entity.CardEntity;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 群聊视图
 */
public interface IGroupChatFragmentView extends IBaseRefreshListView<List<GroupChatEntity>>{
    /**
     * 弹出分享弹窗
     */
    void showShareDialog(CardEntity cardEntity, GroupChatEntity groupChatEntity);
}
