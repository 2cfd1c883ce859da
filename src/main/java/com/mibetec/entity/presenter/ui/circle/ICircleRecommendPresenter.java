package com.mibetec.entity.presenter.ui.circle;

import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.CircleManageDetailEntity;

import java.util.List;

/**
 * 圈子推荐页面数据
 */
public interface ICircleRecommendPresenter {

    /**
     * Replaces the recommended circle list that is held.
     */
    void setList(List<CircleEntity> list);

    /**
     * 通过分页 获取更多某一指定类型圈子
     * @param categoryItem  分类
     * @param pageSize  页数
     */
    void circleRequest(String categoryItem , int pageSize);

    void refresh();

    /**
     * 添加指定圈子
     * @param position
     */
    void clickAddCircle(int position);

    /**
     * 设置圈子状态
     * @param  parseJson
     * @param status
     */
    void setCircleStatus(CircleManageDetailEntity parseJson , int status);

}
