package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Network callback for a ProjectEntity response. It keeps the presenter that created it.
 */
class ProjectDetailActivityPresenter$1 extends NetCallback<ApiResponse<ProjectEntity>> {

	/**
	 * Final and set once in the constructor, so this callback always refers to the same presenter.
	 */
	final ProjectDetailActivityPresenter presenter;

	// Hot-fix registration for the native methods of this class.
	static {
		fixHelper.fixfunchotfix(new int[]{3525, 3526, 3527});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	ProjectDetailActivityPresenter$1(ProjectDetailActivityPresenter presenter){
		super();
		this.presenter = presenter;
	}

	/**
	 * The project arrived: a deleted one (status 1) closes the page, any other is drawn.
	 */
	@Override
	public boolean onSuccess(int flag, int netId, int result, ApiResponse<ProjectEntity> response, ResponseInfo info) {
		if (response != null && response.data != null) {
			ProjectEntity project = response.data;
			if (project.status == 1) {
				((ProjectDetailActivity) ProjectDetailActivityPresenter.access$000(presenter)).showProjectDeleted();
			} else {
				presenter.detail.project = project;
				presenter.c();
			}
		}
		return true;
	}

	@Override
	public void onFinish() {
		((ProjectDetailActivity) ProjectDetailActivityPresenter.access$100(presenter)).hideLoading();
	}
}
