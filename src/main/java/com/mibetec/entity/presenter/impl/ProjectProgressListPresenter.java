/*
 * Presenter for a history-list view whose methods do no work: no model is created, the cache,
 * refresh and load-more calls return at once, and hasData always answers false.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.iview.ui.project.IProjectHistoryListView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectProgressListPresenter;

public class ProjectProgressListPresenter extends BasePresenter<IProjectHistoryListView> implements
		IProjectProgressListPresenter {
	public ProjectProgressListPresenter(IProjectHistoryListView view) {
		super(view);
	}
	
	@Override
	public void initModel() {

	}

	@Override
	public void getCacheData() {
		
	}

	@Override
	public void refreshRequest() {

	}

	@Override
	public void loadMoreRequest() {

	}
	
	@Override
	public boolean hasData() {
		return false;
	}
}
