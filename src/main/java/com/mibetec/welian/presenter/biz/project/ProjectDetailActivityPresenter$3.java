package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Callback that stores the project's financing data on the shared detail bundle.
 */
class ProjectDetailActivityPresenter$3
        extends NetCallback<ApiResponse<FinancingEntity>> {


    final ProjectDetailActivityPresenter presenter;

    ProjectDetailActivityPresenter$3(ProjectDetailActivityPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onFinish() {
        ((ProjectDetailActivity) this.presenter.activity).hideLoading();
    }


    @Override
    public boolean a(int flag, int netId, int result, ApiResponse<FinancingEntity> response, ResponseInfo info) {
        // Missing data leaves detail.financing and bpLoaded unchanged, and c() is not called.
        if ((response != null) && (response.data != null)) {
            FinancingEntity financing = response.data;
            // Financing is stored and bpLoaded is set before c() runs, so both are already in
            // place when it is called.
            this.presenter.detail.financing = financing;
            this.presenter.bpLoaded = true;
            this.presenter.c();
        }
        return true;
    }
}
