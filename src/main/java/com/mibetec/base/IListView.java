package com.mibetec.base;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IProjectBaseRefreshListView;

import java.util.List;

/** A screen showing one ranked project list. */
public interface IListView extends IProjectBaseRefreshListView<List<ProjectEntity>> {
}
