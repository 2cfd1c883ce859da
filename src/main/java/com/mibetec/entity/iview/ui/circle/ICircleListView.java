package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 圈子列表页面视图接口
 */
public interface ICircleListView extends IBaseRefreshListView<List<CircleEntity>> {
    /**
     * 初始化标题
     *
     * @param categoryId 圈子分类ID，如果为零显示的是搜索结果
     * @param count      圈子数量
     */
    void initTopTitle(String categoryId, int count);

    /**
     * 显示隐藏指导线
     *
     * @param isShow 是否显示
     */
    void showGuidePop(boolean isShow);

    /**
     *
     * @param searchAble 是否可以搜索
     * @param type  1 圈子 2 订阅
     * @param text  搜索框气泡内容 圈子 订阅
     * @param showBookText  是否显示全部订阅
     */
    void showViewsBySearchAble(boolean searchAble,int type,String text,boolean showBookText);
}
