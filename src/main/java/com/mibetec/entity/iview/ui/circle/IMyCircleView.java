/*
 * Refreshable list of dynamic posts for the user's circles, topped by a header strip of circles
 * and circle details. The presenter can refresh the strip from network or cache, update single
 * posts, prepend a new post, and keep post owner ids in step with a circle's owner. It can also
 * show guide, join-request and unread-count prompts.
 */
package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * The long overload of updateOneDynamicInList names a post by id, while the DynamicItemEntity
 * overload carries the updated post itself. resetUIWhenNoData handles the empty-list state.
 */
public interface IMyCircleView extends IBaseRefreshListView<List<DynamicItemEntity>> {

    /**
     * 刷新前十个圈子
     */
    void refreshTenCircle(List<CircleEntity> entities);
    /**
     * 刷新前十个圈子
     */
    void refreshTenCircleFromCache(List<CircleEntity> entities);

    /**
     * 设置适配器中圈子的所有者id
     *
     * @param ownerId 圈子所有者id
     */
    void setAdapterOwnerId(int ownerId);

    /**
     * 初始化头布局
     *
     * @param circleManageDetailEntity
     */
    void initHeader(CircleManageDetailEntity circleManageDetailEntity);

    /**
     * 改变adapter的ownerId
     */
    void updateDynamicOwnersInListByCircleId(int circleId, int circleOwnerId);

    /**
     * 展示头布局详情
     */
    void showCircleDetailTop(CircleManageDetailEntity manageDetailEntity);

    /**
     * 展示引导更换发布动态圈子
     */
    void showGuideDialog(int type, DynamicItemEntity dynamicItemEntity);

    /**
     * 跳转到发布动态页面
     */
    void jumpToPublishDynamic(int mIndexToCircleId, String mIndexToCircleName);

    /**
     * 显示申请加入圈子dialog
     */
    void showCircleRequestDialog(String circleName);

    /**
     * 更新一条数据
     */
    void updateOneDynamicInList(long dynamicId);

    /**
     * 更新一条数据
     * @param dynamicItemEntity 动态评论实体类
     */
    void updateOneDynamicInList(DynamicItemEntity dynamicItemEntity);

    /**
     * 在列表头部添加一条动态
     */
    void addOneDynamicToHead(DynamicItemEntity dynamicItemEntity);

    /**
     * 显示右侧红点数量
     * @param count 数量
     */
    void showUnreadDynamicCount(int count);

    /**
     * 重置当没有数据时的ui变化
     */
    void resetUIWhenNoData();
}
