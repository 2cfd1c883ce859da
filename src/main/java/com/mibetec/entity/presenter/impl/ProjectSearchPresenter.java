/*
 * Drives project search: it shows the current user's recent keywords, records each new search, and
 * pages results from the project-info model thirty at a time. clickSearchBtn stores the keyword
 * that refreshRequest and loadMoreRequest reuse, so a search must be clicked before either request
 * runs. page and hasData change only on successful list responses, and the view reads hasData to
 * decide whether to offer more.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.ProjectSearchHistoryDao;
import com.mibetec.entity.ProjectSearchHistoryEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.project.IProjectSearchView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectSearchPresenter;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ProjectSearchPresenter extends BasePresenter<IProjectSearchView> implements IProjectSearchPresenter {
	public ProjectSearchPresenter(IProjectSearchView view) {
		super(view);
	}

	int page;
	boolean hasData;
	private IGetProjectInfoModel iGetProjectInfoModel;
	private List<ProjectSearchHistoryEntity> history = new ArrayList<ProjectSearchHistoryEntity>();

	@Override
	public void initModel() {
		iGetProjectInfoModel = new GetProjectInfoModelImpl();
	}

	@Override
	public void getSearchHistory() {
		history.clear();
		// The in-memory list is replaced by what the DAO returns, so it mirrors the stored history
		// after each call.
		history.addAll(ProjectSearchHistoryDao.queryHistory(MyApplication.getInstance().getUserId(), 0L, 5L));
		if (history.isEmpty()) {
			mView.hideHistoryList();
			mView.hideRefreshList();
		} else {
			mView.showHistoryList();
			mView.updateSearchHistory(history);
		}
	}

	@Override
	public void clearSearchHistory() {
		ProjectSearchHistoryDao.clearHistory(MyApplication.getInstance().getUserId());
		history.clear();
		mView.updateSearchHistory(history);
		mView.hideHistoryList();
		mView.hideRefreshList();
	}

	private String keyword;

	@Override
	public void getCacheData() {

	}

	@Override
	public void refreshRequest() {
		setListRequest(keyword, 1, 30, new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object t) {
				// A non-list result ends the refresh as empty and leaves page and hasData
				// unchanged.
				if (t == null || !(t instanceof List)) {
					mView.refreshComplete(null);
				} else {
					page = 1;
					int length = ((List) t).size();
					// A full page means more may follow: 30 results set hasData true, 12 set it
					// false.
					if (length < 30)
						hasData = false;
					else
						hasData = true;
					mView.refreshComplete((List) t);
				}
			}

			@Override
			public void onFailure(BaseErrorResponseEntity errorResponse) {
				mView.refreshComplete(null);
				mView.showToastOrDialogWithCode(errorResponse);
			}
		});
	}

	@Override
	public void loadMoreRequest() {
		setListRequest(keyword, page + 1, 30, new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object t) {
				if (t == null || !(t instanceof List)) {
					mView.loadMoreComplete(null);
				} else {
					// page advances only after a successful response, so a failed load-more asks
					// for the same page again next time.
					page++;
					int length = ((List) t).size();
					if (length < 30)
						hasData = false;
					else
						hasData = true;
					mView.loadMoreComplete((List) t);
				}
			}

			@Override
			public void onFailure(BaseErrorResponseEntity errorResponse) {
				mView.loadMoreComplete(null);
				mView.showToastOrDialogWithCode(errorResponse);
			}
		});
	}

	@Override
	public boolean hasData() {
		return hasData;
	}

	public void setListRequest(String keyword, int page, int pagesize, OnNetResponseCallback iGetProjectInfoCallback) {
		iGetProjectInfoModel.searchProjectRequest(keyword, page, 30, iGetProjectInfoCallback);
	}

	@Override
	public void clickSearchBtn(String keyword) {
		this.keyword = keyword;
		// 这里开始搜索
		MyApplication.contextHelper.getSearchHelper().beforeSearch();
		ProjectSearchHistoryDao.saveKeyword(keyword, MyApplication.getInstance().getUserId());
		ProjectSearchHistoryEntity entity = new ProjectSearchHistoryEntity();
		entity.content = keyword;
		entity.uid = MyApplication.getInstance().getUserId();
		ProjectSearchHistoryDao.insert(entity);
		// 开始更新页面
		if (!history.isEmpty()) {
			int length = history.size();
			for (int i = 0; i < length; i++) {
				ProjectSearchHistoryEntity entityTemp = history.get(i);
				if (keyword.equals(entityTemp.content)) {
					history.remove(entityTemp);
					// The break is needed: the removal shrinks the list, and looping on with the
					// old length would index past its end.
					break;
				}
			}
			history.add(0, entity);
		} else
			history.add(entity);
		// After the history update, the result list is shown in place of the history and the view
		// is asked to refresh with the new keyword already stored.
		mView.updateSearchHistory(history);
		mView.hideHistoryList();
		mView.showRefreshList();
		mView.refresh();
	}

}
