/*
 * Declares one operation: requesting a circle's unread dynamic count by circle id.
 */
package com.mibetec.entity.presenter.ui.circle;

public interface IEntrepreneurCriclePagePresenter {

    /**
     * 获取圈子的未读动态数
     * @param circleId
     */
    void getUnreadDynamicCount(int circleId);
}
