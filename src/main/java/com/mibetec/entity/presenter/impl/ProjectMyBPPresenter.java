/*
 * Lists business plans 30 per page for pid and links a chosen plan to a project. Refresh resets
 * page to 1, each successful load-more adds one, and hasData records whether the last page was
 * full. When a link succeeds, an event with the plan goes out first, then a request to finish the
 * MyBPListActivity screen. Call initModel before any request and getDataFromFormalPage before
 * loading, because the list request sends pid.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.BPEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.FinishActivityEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectMyBPListView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectMyBPPresenter;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import de.greenrobot.event.EventBus;

import java.util.List;

public class ProjectMyBPPresenter extends BasePresenter<IProjectMyBPListView> implements IProjectMyBPPresenter {

	private IGetProjectInfoModel iGetProjectInfoModel;

	/**
	 * Last page loaded successfully; load-more asks for page + 1.
	 */
	int page;
	/**
	 * True when the last page returned at least 30 plans.
	 */
	boolean hasData;
	/**
	 * Project id sent to getBPList; it stays 0 until getDataFromFormalPage sets it.
	 */
	private int pid;

	public ProjectMyBPPresenter(IProjectMyBPListView iView) {
		super(iView);
	}

	@Override
	public void initModel() {
		iGetProjectInfoModel = new GetProjectInfoModelImpl();
	}

	@Override
	public void getCacheData() {

	}

	@Override
	public void refreshRequest() {
		setListRequest(1, 30, new LoadDataHandler(){

			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				// A null or non-list result reaches the view as null, and page stays unchanged.
				if (data != null && data instanceof List) {
					page = 1;
					if (((List) data).size() < 30) {
						hasData = false;
					} else {
						hasData = true;
					}

					mView.refreshComplete((List<BPEntity>) data);
				} else {
					mView.refreshComplete(null);
				}
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
				mView.refreshComplete(null);
				mView.showToastOrDialogWithCode(error);
			}
		});
	}

	@Override
	public void loadMoreRequest() {
		// page only advances on success, so a failed load-more asks for the same page next time.
		setListRequest(page + 1, 30, new LoadDataHandler(){
			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				if (data != null && data instanceof List) {
					page++;
					if (((List) data).size() < 30) {
						hasData = false;
					} else {
						hasData = true;
					}

					mView.loadMoreComplete((List<BPEntity>) data);
				} else {
					mView.loadMoreComplete(null);
				}
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
				mView.loadMoreComplete(null);
				mView.showToastOrDialogWithCode(error);
			}
		});
	}

	private void setListRequest(int pageNo, int pageSize, LoadDataHandler callback) {
		iGetProjectInfoModel.getBPList(pid, pageNo, pageSize, callback);
	}

	@Override
	public boolean hasData() {
		return hasData;
	}

	@Override
	public void getDataFromFormalPage(int pid) {
		this.pid = pid;
	}

	@Override
	public void deleteBP(BPEntity entity) {

	}

	@Override
	public void relationBPToProject(int projectId, final BPEntity entity) {
		mView.showProgress();
		iGetProjectInfoModel.relationBPToProject(projectId, entity.getBpid(), entity.getBpname(), entity.getUrl(), new LoadDataHandler() {
			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				mView.hideProgress();
				// On failure neither event is posted, so the screen stays open and the error is
				// shown with a fixed failure text as the second argument.
				EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectBP, entity));
				EventBus.getDefault().post(new FinishActivityEventBusEntity(FinishActivityEventBusEntity.FinishViewType.MyBPListActivity));
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(error, "修改BP失败");
			}
		});
	}
}
