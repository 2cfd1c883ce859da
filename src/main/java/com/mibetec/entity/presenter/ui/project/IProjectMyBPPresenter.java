package com.mibetec.entity.presenter.ui.project;

import com.mibetec.entity.BPEntity;
import com.mvp.base.ILifecyclePresenter;

/**
 * 项目的BP界面
 */
public interface IProjectMyBPPresenter extends ILifecyclePresenter {

	/**
	 * Links the given BP to the project with this id.
	 */
	void relationBPToProject(int projectId, BPEntity item);

	void deleteBP(BPEntity item);

	/**
	 * Receives the project type from the page that opened this one.
	 */
	void getDataFromFormalPage(int projectType);

}
