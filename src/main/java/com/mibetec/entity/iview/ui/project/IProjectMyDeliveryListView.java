/*
 * Refreshable ProjectEntity list view that accepts one project to add and an argument-free
 * updateList redraw request.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 用户投递项目简历列表
 */

public interface IProjectMyDeliveryListView extends IBaseRefreshListView<List<ProjectEntity>> {

    void addProject(ProjectEntity project);
    void updateList();
}
