/*
 * Refreshable BP list contract: link a BP to a project id, delete one, or set the project type.
 */
package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.BPEntity;
import com.belbebex.view.IRefreshPresenter;

/**
 * 项目的BP界面
 */
public interface IProjectMyBPPresenter extends IRefreshPresenter {

	void relationBPToProject(int projectId, BPEntity item);

	void deleteBP(BPEntity item);

	void getDataFromFormalPage(int projectType);

}
