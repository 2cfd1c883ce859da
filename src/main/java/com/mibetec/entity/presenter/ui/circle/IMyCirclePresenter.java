package com.mibetec.entity.presenter.ui.circle;

import android.os.Bundle;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.eventbus.PublishDynamicEventBusEntity;
import com.belbebex.view.IRefreshPresenter;

import java.util.ArrayList;

/**
 * Presenter for one circle page: its feed, publishing and likes.
 */
public interface IMyCirclePresenter extends IRefreshPresenter {
    /**
     * 从Bundle从获取圈子数据
     * @param arguments
     */
    void initDataFromArgs(Bundle arguments);


    void refreshTop();

    /**
     * 获取指定分类的圈子
     * @param i   分页
     */
    void circleRequest(String categoryItem, int i);

    /**发表动态
     * @param list
     * @param data
     * @param sendTime
     */
    void saveDynamicToPublishing(ArrayList<Photo> list, String data, long sendTime,int priority,String voice);

    /**点击发表动态按钮
     */
    void clickPublishDynamic();

    /**动态发送状态改变后
     * @param event
     */
    void setDynamicState(PublishDynamicEventBusEntity event);

    /**
     * Both ids are valid only after initDataFromArgs.
     */
    int getOwnId();

    int getCircleId();

    /**取消点赞
     * @param item
     */
    void cancelPraise(DynamicItemEntity item);

    /**点赞
     * @param dynamicItemEntity
     */
    void clickPraise(DynamicItemEntity dynamicItemEntity);

    /**获取未读消息
     */
    void getUnreadDynamicCount();

    /**
     * Requests to join the circle that is currently shown.
     */
    void clickJoinCircle();

    /**删除发送失败的动态
     * @param dynamicId
     */
    void deleteDynamicInNetErrorSendDynamic(long dynamicId);

    /**
     * Fills in the page header.
     */
    void initHeader();
}
