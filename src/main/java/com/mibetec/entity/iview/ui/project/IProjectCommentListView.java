/*
 * Refreshable comment list view that accepts single comments to add or remove, plus an
 * argument-free updateList call.
 */
package com.mibetec.entity.iview.ui.project;

import com.mibetec.entity.ProjectCommentEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

/**
 * 项目评论列表的View接口
 */

public interface IProjectCommentListView extends IBaseRefreshListView<List<ProjectCommentEntity>> {

    void addComment(ProjectCommentEntity entity);
    void removeComment(ProjectCommentEntity entity);
    void updateList();
}
