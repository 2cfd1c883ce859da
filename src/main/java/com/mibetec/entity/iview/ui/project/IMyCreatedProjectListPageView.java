/*
 * Refreshable ProjectEntity list view adding a per-item deleteProject call. updateList takes no
 * arguments, so the implementation must already hold any new content.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 用户创建的项目信息列表页面的View接口
 */

public interface IMyCreatedProjectListPageView extends IBaseRefreshListView<List<ProjectEntity>> {

    void deleteProject(ProjectEntity object);

    void updateList();

}
