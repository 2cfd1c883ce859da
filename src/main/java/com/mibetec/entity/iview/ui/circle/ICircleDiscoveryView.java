/*
 * Refreshable list view of circle categories that can also open the circle search page.
 */
package com.mibetec.entity.iview.ui.circle;

import com.mibetec.entity.CircleCategoryEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface ICircleDiscoveryView extends IBaseRefreshListView<List<CircleCategoryEntity>> {
    /**
     * 跳转到搜索圈子页面
     */
    void jumpToSearchCircle();
}
