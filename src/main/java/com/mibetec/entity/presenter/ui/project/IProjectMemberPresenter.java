package com.mibetec.entity.presenter.ui.project;

import com.mvp.base.ILifecyclePresenter;

/**
 * 项目成员界面
 */
public interface IProjectMemberPresenter extends ILifecyclePresenter {

    /**
     * Receives the project id whose members are shown.
     */
    void getDataFromArgs(int projectId);
}
