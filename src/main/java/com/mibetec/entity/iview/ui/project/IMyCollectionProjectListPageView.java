/*
 * Refreshable ProjectEntity list view that also accepts one collected project to cancel and a
 * request to redraw the list.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 用户收藏的项目信息列表页面的View接口
 */

public interface IMyCollectionProjectListPageView extends IBaseRefreshListView<List<ProjectEntity>> {
    void cancelCollectionProject(ProjectEntity object);
    void updateList();
}
