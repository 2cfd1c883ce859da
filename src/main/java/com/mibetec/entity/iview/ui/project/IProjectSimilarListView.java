/*
 * Refreshable list view of ProjectEntity items that declares no methods of its own.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IProjectSimilarListView extends IBaseRefreshListView<List<ProjectEntity>>{
}
