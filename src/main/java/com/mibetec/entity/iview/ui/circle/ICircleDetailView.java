/*
 * View contract for a circle detail screen that builds its fragments, top-right button and
 * management page from a CircleManageDetailEntity, and opens publishing with circle id and name.
 */
package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.CircleManageDetailEntity;
import com.mibetec.entity.iview.IBaseView;

public interface ICircleDetailView extends IBaseView {

    /**
     * 展示碎片
     * @param entity 实体类
     */
    void showFragment(CircleManageDetailEntity entity);

    /**
     * 跳转到发布动态页面
     */
    public void jumpToPublishDynamic(int circleId, String name);

    /**
     * 跳转管理页面
     *
     * @param entity 圈子详情
     */
    void jumpToManagerPage(CircleManageDetailEntity entity);

    /**
     * 显示右上角按钮
     */
    void showRightTopBtn(CircleManageDetailEntity entity);
}
