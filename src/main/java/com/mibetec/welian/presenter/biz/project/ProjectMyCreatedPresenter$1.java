package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.pelroren.dbmanager.dao.ProjectEntityManager;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * 加载我创建的项目的回调
 */
class ProjectMyCreatedPresenter$1 extends NetCallback<DataResult<ProjectEntity>> {
    final ProjectMyCreatedPresenter presenter;
    final boolean showEmptyToast;

    /**
     * showEmptyToast is captured here so onSuccess can decide whether an empty result gets a
     * toast.
     */
    ProjectMyCreatedPresenter$1(ProjectMyCreatedPresenter presenter, boolean showEmptyToast) {
        super();
        this.presenter = presenter;
        this.showEmptyToast = showEmptyToast;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        presenter.view.hideLoading();
    }

    @Override
    public boolean onSuccess(int what, int index, int millis, DataResult<ProjectEntity> projectEntityDataResult, ResponseInfo responseInfo) {
        // A null result or null data leaves the current list, the view and the cache untouched,
        // and no toast is shown.
        if(projectEntityDataResult != null && projectEntityDataResult.data != null) {
            // The response list is assigned, not copied, so later edits to createdProjects also
            // change that list.
            presenter.createdProjects = projectEntityDataResult.data;
            ProjectMyCreatedPresenter.showProjects(presenter, presenter.createdProjects);
            // The save runs on a worker thread and reads the field when it runs. If a newer list
            // has been assigned by then, that newer list is what gets saved.
            WorkThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ProjectEntityManager.saveProjectEntity(presenter.createdProjects);
                }
            });

            if(presenter.createdProjects.isEmpty() && showEmptyToast) {
                ToastUtils.showToast("你暂未创建项目");
            }
        }
        // Returns true on every path, including when nothing was shown.
        return true;
    }
}
