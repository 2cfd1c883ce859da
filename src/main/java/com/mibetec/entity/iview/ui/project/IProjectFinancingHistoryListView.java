/*
 * Refreshable list view of FinancingHistoryEntity items, adding updateList as an argument-free
 * redraw request.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 项目融资历史列表页面View接口
 */

public interface IProjectFinancingHistoryListView extends IBaseRefreshListView<List<FinancingHistoryEntity>>{

    void updateList();
}
