/*
 * Extends the refresh contract for a circle message list, where single messages are addressed by
 * an int timestamp.
 */
package com.mibetec.entity.presenter.ui.circle;

import android.os.Bundle;

import com.belbebex.view.IRefreshPresenter;

public interface ICircleMsgListPresenter extends IRefreshPresenter {
    /**
     * 删除某条消息
     * @param timestamp
     */
    void msgDelete(int timestamp);

    /**
     * 清空消息
     */
    void msgDeleteAll();

    /**
     * 确认、同意、忽略
     * @param circleId
     */
    void circleConfirm(int status,int circleId,int timestamp);

    void getDataFromArgs(Bundle arguments);
}
