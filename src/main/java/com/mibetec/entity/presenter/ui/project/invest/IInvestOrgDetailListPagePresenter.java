/*
 * Refreshable presenter for an investment organisation detail list, fed one int from the search
 * page.
 */
package com.mibetec.entity.presenter.ui.project.invest;

import com.belbebex.view.IRefreshPresenter;

public interface IInvestOrgDetailListPagePresenter extends IRefreshPresenter{

	/**
	 * 从OrgSearchPage接收到数据后的操作
	 * @param data
	 */
	public void getDataFromFormalPage(int data);
}
