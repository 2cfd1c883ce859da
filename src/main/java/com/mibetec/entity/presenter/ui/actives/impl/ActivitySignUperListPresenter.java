/*
 * Loads the paged list of people signed up for one activity. The activity id is read once from the
 * Intent that opened the screen and is then sent with every refresh and load-more request. Both
 * requests share the page counter and the hasData flag in the same pattern as the other activity
 * lists, with 30 as the page size. There is no cache, and a failure also passes the error to the
 * view for display.
 */
package com.mibetec.entity.presenter.ui.actives.impl;

import android.content.Intent;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.model.IGetActivityModel;
import com.mibetec.entity.model.impl.GetActivityModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.actives.IActivitySignUperPagePresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;

import java.util.List;

public class ActivitySignUperListPresenter extends BasePresenter<IBaseRefreshListView> implements IActivitySignUperPagePresenter {

	public static final String ACTIVITY_ID = "activityId";

	private IGetActivityModel iGetActivityModel;
	boolean hasData;
	int page;
	private int activityId;

	public ActivitySignUperListPresenter(IBaseRefreshListView view) {
		super(view);
	}

	@Override
	public void initModel() {
		iGetActivityModel = new GetActivityModelImpl();
	}

	/**
	 * 从正式数据页取数据
	 */
	@Override
	public void getDataFromFormalPage(Intent intent) {
		if (intent != null && intent.hasExtra(ACTIVITY_ID)) {
			// If the intent is null or lacks the extra, activityId keeps its earlier value, which
			// is 0 for a new presenter.
			activityId = intent.getIntExtra(ACTIVITY_ID, 0);
		}
	}

	@Override
	public void getCacheData() {
	}

	@Override
	public void refreshRequest() {
		setListRequest(activityId, 1, 30, new LoadDataHandler() {
			@Override
			public <T> void onSuccess(Request<T> request, Object result) {
				if (result != null && result instanceof List) {
					page = 1;
					if (((List<?>) result).size() < 30)
						hasData = false;
					else
						hasData = true;
					mView.refreshComplete(result);
				} else {
					mView.refreshComplete(null);
				}
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity e) {
				mView.refreshComplete(null);
				// After ending the refresh, the error entity goes to the view so that it can show
				// a message chosen by its code.
				mView.showToastOrDialogWithCode(e);
			}
		});
	}

	@Override
	public void loadMoreRequest() {
		setListRequest(activityId, page + 1, 30, new LoadDataHandler() {
			@Override
			public <T> void onSuccess(Request<T> request, Object result) {
				if (result != null && result instanceof List) {
					page += 1;
					if (((List<?>) result).size() < 30)
						hasData = false;
					else
						hasData = true;
					mView.loadMoreComplete(result);
				} else {
					mView.loadMoreComplete(null);
				}
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity e) {
				mView.loadMoreComplete(null);
				mView.showToastOrDialogWithCode(e);
			}
		});
	}

	@Override
	public boolean hasData() {
		return hasData;
	}

	public void setListRequest(int activityId, int page, int pageSize, LoadDataHandler callback) {
		// pageSize is passed through as given. Both callers pass 30, the same figure onSuccess
		// uses to decide hasData.
		iGetActivityModel.getActivitySignUperListFromNet(activityId, page, pageSize, callback);
	}

}
