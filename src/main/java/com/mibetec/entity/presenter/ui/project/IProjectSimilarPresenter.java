/*
 * Refreshable presenter that is handed a project ID taken from page arguments.
 */
package com.mibetec.entity.presenter.ui.project;

import com.belbebex.view.IRefreshPresenter;

public interface IProjectSimilarPresenter extends IRefreshPresenter{
	
	/**
	 * 从Page参数中获取数据
	 * @param projectId 项目ID
	 */
	public void getDataFromArgs(int projectId);
}
