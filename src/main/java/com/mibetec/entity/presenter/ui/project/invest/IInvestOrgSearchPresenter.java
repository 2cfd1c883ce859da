/*
 * Refreshable presenter for searching investment organisations by name, which also loads and
 * clears the locally stored search history.
 */
package com.mibetec.entity.presenter.ui.project.invest;

import com.belbebex.view.IRefreshPresenter;

public interface IInvestOrgSearchPresenter extends IRefreshPresenter{

	/**
	 * 点击搜索按钮后执行操作
	 * @param investOrgName 
	 */
	public void clickSearchBtn(String investOrgName);
	
	/**
	 * 获取本地存储的搜索记录
	 */
	public void getSearchHistory();
	
	/**
	 * 清空搜索记录
	 */
	public void clearSearchHistory();

}
