package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 项目历史纪录页面View接口
 */

public interface IProjectHistoryListView extends IBaseRefreshListView<List<ProjectProgressEntity>>{
}
