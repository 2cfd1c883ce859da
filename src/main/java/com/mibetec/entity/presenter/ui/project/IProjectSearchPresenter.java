package com.mibetec.entity.presenter.ui.project;

import com.belbebex.view.IRefreshPresenter;

/**
 * Search presenter lifecycle comes from IRefreshPresenter; this adds the search, history load
 * and history clear actions.
 */
public interface IProjectSearchPresenter extends IRefreshPresenter{
	
	/**
	 * 点击搜索按钮后执行操作
	 * @param projectName 项目名称
	 */
	public void clickSearchBtn(String projectName);
	
	/**
	 * 获取本地存储的搜索记录
	 */
	public void getSearchHistory();
	
	/**
	 * 清空搜索记录
	 */
	public void clearSearchHistory();
}
