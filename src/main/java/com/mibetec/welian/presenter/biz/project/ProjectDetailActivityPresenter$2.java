package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.ConnectResponse;
import com.mibetec.welian.ui.activity.project.ProjectConnectActivity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Callback that opens ProjectConnectActivity with the returned connect data.
 */
class ProjectDetailActivityPresenter$2
        extends NetCallback<ApiResponse<ConnectResponse>> {


    final ProjectDetailActivityPresenter presenter;

    ProjectDetailActivityPresenter$2(ProjectDetailActivityPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean a(int flag, int netId, int result, ApiResponse<ConnectResponse> response, ResponseInfo info) {
        // A null response or null data skips the jump. True is returned either way.
        if ((response != null) && (response.data != null)) {
            ProjectConnectActivity.jumpToCurrentPage(this.presenter.activity, response.data);
        }
        return true;
    }


    @Override
    public void onFinish() {
        ((ProjectDetailActivity) this.presenter.activity).hideLoading();
    }
}
