/*
 * Contract for the dialog that copies an existing project.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.ProjectEntity;

/**
 * 创建项目中项目复制dialog
 */
public interface IProjectCopyDialogPresenter {

    void goToCopy(ProjectEntity projectEntity);
}
