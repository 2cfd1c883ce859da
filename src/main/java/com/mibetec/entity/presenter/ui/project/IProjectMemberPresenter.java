/*
 * Refreshable member list for the project id passed in.
 */
package com.mibetec.entity.presenter.ui.project;

import com.belbebex.view.IRefreshPresenter;

/**
 * 项目成员界面
 */
public interface IProjectMemberPresenter extends IRefreshPresenter {

    void getDataFromArgs(int projectId);
}
