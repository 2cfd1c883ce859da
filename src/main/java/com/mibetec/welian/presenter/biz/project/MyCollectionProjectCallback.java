package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

/**
 * Result callback for one project. onSuccess removes it from the page list, and onFailure only
 * hides loading.
 */
class MyCollectionProjectCallback extends com.mibetec.welian.datasource.net.NetCallback<ApiResponse2> {
    final MyCollectionProjectPagePresenter presenter;
    final ProjectEntity project;

    MyCollectionProjectCallback(MyCollectionProjectPagePresenter presenter, ProjectEntity project) {
        this.presenter = presenter;
        this.project = project;
    }

    @Override
    public void onError() {
        presenter.pageFragment.hideLoading();
    }

    @Override
    public boolean onSuccess(int code, int extra, int resCode, ApiResponse2 response, ResponseInfo responseInfo) {
        // Items are matched by pid, not by reference, and null items are skipped. onSuccess does
        // not hide the loading indicator.
        for (int i = 0; i < presenter.pageFragment.getItemCount(); i++) {
            ProjectEntity p = presenter.pageFragment.getItem(i);
            if (p != null && p.pid == project.pid) {
                presenter.pageFragment.removeItem(i);
            }
        }
        return true;
    }
}
