/*
 * Holds the project id and model for a project member screen. Its cache, refresh and load-more
 * methods have empty bodies, and hasData() always returns false. The private request helper
 * fetches the member list for pid only.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.iview.ui.project.IProjectMemberView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectMemberPresenter;
import com.mibetec.welian.client.LoadDataHandler;

public class ProjectMemberPresenter extends BasePresenter<IProjectMemberView> implements IProjectMemberPresenter {

	private IGetProjectInfoModel iGetProjectInfoModel;
	private int pid;
	private int page;
	/**
	 * This public field is separate from hasData(), which returns false no matter what the field
	 * holds.
	 */
	public boolean hasData;

	public ProjectMemberPresenter(IProjectMemberView iView) {
		super(iView);
	}

	@Override
	public void initModel() {
		iGetProjectInfoModel = new GetProjectInfoModelImpl();
	}

	@Override
	public void getDataFromArgs(int pid) {
		this.pid = pid;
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

	private void setListRequest(int pageNo, int pageSize, LoadDataHandler callback) {
		// Only pid reaches the model; pageNo and pageSize are not passed on, so the member list is
		// requested in full.
		iGetProjectInfoModel.getProjectMemberListRequest(pid, callback);
	}
}
