package com.mibetec.entity.iview.ui.me;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 我的动态列表
 */
public interface IMyDynamicListView extends IBaseRefreshListView<List<DynamicItemEntity>> {
    /*************刷新*****************/
    void  onRefresh(int page,String whichFilter);

    /************加载更多*************/
    void  onLastLoadMore(int currentPage);
}
