package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

/**
 * Result callback for one project. onSuccess removes it from the page list, and onFinish hides
 * loading.
 */
class MyCollectionProjectCallback extends com.mibetec.welian.datasource.net.NetCallback<ApiResponse2> {
    final MyCollectionProjectPagePresenter presenter;
    final ProjectEntity project;

    MyCollectionProjectCallback(MyCollectionProjectPagePresenter presenter, ProjectEntity project) {
        this.presenter = presenter;
        this.project = project;
    }

    @Override
    public void onFinish() {
        presenter.page().hideLoading();
    }

    @Override
    public boolean onSuccess(int code, int extra, int resCode, ApiResponse2 response, ResponseInfo responseInfo) {
        // Items are matched by pid, not by reference, and null items are skipped. The loading
        // indicator is hidden in onFinish.
        for (int i = 0; i < presenter.page().getItemCount(); i++) {
            ProjectEntity p = presenter.page().getItem(i);
            if (p != null && p.pid == project.pid) {
                presenter.page().removeItem(i);
            }
        }
        return true;
    }
}
