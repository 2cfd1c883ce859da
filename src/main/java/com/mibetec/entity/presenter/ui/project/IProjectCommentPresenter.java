/*
 * Comment list contract for one project: set its id, add comments as the given user, or delete
 * one.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.ProjectCommentEntity;
import com.mibetec.entity.UserInfo;
import com.belbebex.view.IRefreshPresenter;

/**
 * 项目--评论详情
 */
public interface IProjectCommentPresenter extends IRefreshPresenter {

    void getDataFromArgs(int projectId);

    void addComment(UserInfo currentUser, String mComment);

    void deleteComment(ProjectCommentEntity projectCommentEntity);

}
