package com.mibetec.entity.presenter.ui.project;

import com.mvp.base.ILifecyclePresenter;

/**
 * 收藏过的项目
 */
public interface IProjectCollectionDetailPagePresenter extends ILifecyclePresenter {


	/**
	 * Receives the project id from the page that opened this one.
	 */
	void getDataFromFormalPage(int projectId);

}
