/*
 * Refreshable ProjectEntity search view that also shows a search history list. Its show and hide
 * pairs switch between the history list and the result list.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectSearchHistoryEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 信息检索页面的View接口
 */

public interface IProjectSearchView extends IBaseRefreshListView<List<ProjectEntity>>{

    void updateSearchHistory(List<ProjectSearchHistoryEntity> list);
    void showHistoryList();
    void hideHistoryList();
    void showRefreshList();
    void hideRefreshList();
}
