/*
 * Refreshable ProjectEntity list view whose only added method, updateList, takes no arguments.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IProjectAllListView extends IBaseRefreshListView<List<ProjectEntity>> {
    void updateList();
}
