/*
 * Refreshable list contract seeded with a project id from the calling page.
 */
package com.mibetec.entity.presenter.ui.project;

import com.belbebex.view.IRefreshPresenter;

/**
 * 收藏过的项目
 */
public interface IProjectCollectionDetailPagePresenter extends IRefreshPresenter {


	void getDataFromFormalPage(int projectId);

}
