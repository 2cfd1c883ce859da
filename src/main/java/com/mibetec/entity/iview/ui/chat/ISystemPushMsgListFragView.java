package com.mibetec.entity.iview.ui.chat;

import com.mibetec.entity.SystemPushMsgEntity;
import com.mibetec.entity.iview.IBaseView;

import java.util.List;

/**
 * 系统消息列表页面
 */
public interface ISystemPushMsgListFragView extends IBaseView {
    /**
     * 通知数据更改和回调数据
     *
     * @param systemPushMsgEntityList 回调数据
     */
    void bindData(List<SystemPushMsgEntity> systemPushMsgEntityList);

    /**
     * 通知数据更改和回调数据
     *
     * @param systemPushMsgEntityList 回调数据
     */
    void addData(List<SystemPushMsgEntity> systemPushMsgEntityList);

    /**
     * 通知刷新完成
     */
    void completeRefresh();
}
