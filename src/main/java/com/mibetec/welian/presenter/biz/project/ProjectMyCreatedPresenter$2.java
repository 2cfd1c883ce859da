package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.pelroren.dbmanager.dao.ProjectEntityManager;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

import de.greenrobot.event.EventBus;

/**
 * 删除项目的回调
 */
class ProjectMyCreatedPresenter$2 extends NetCallback<ApiResponse2> {
    final ProjectMyCreatedPresenter presenter;
    final ProjectEntity project;

    ProjectMyCreatedPresenter$2(ProjectMyCreatedPresenter presenter, ProjectEntity project) {
        super();
        this.presenter = presenter;
        this.project = project;
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoading();
    }

    @Override
    public boolean onSuccess(int what, int index, int millis, ApiResponse2 apiResponse2, ResponseInfo responseInfo) {
        // Local list entries are matched by pid, and the view is refreshed after each removal.
        for(int i = 0; i < presenter.createdProjects.size(); i++) {
            ProjectEntity item = presenter.createdProjects.get(i);
            if(item != null && item.pid == project.pid) {
                presenter.createdProjects.remove(item);
                ProjectMyCreatedPresenter.showProjects(presenter, presenter.createdProjects);
            }
        }

        //通知项目已删除
        EventBus.getDefault().post(new ProjectChangedEventBusEntity(project, ProjectChangedEventBusEntity.ProjectOperateType.Delete));

        // The database delete runs on the single-thread executor, so it happens after the memory
        // and view updates have begun.
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ProjectEntityManager.deleteProjectByPid(project.pid);//数据库中删除
            }
        });
        return true;
    }
}
