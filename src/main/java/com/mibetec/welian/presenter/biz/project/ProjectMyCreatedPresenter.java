/*
 * Keeps a local list of the projects the user created and mirrors it into the activity.
 * loadProjects fetches the list through ProjectApi, and MyProjectsCallback replaces the list,
 * shows it, saves it on a worker thread and can toast when it is empty. deleteProject asks the
 * server to delete a project, and DeleteProjectCallback then drops the matching rows, posts a
 * Delete ProjectChangedEventBusEntity and removes the row from the database on a single-thread
 * executor. onProjectChanged applies add, revise and delete events to the same list, matching by
 * pid. Each starting method calls showLoading, and its callback's onFinish hides it.
 */
package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.common.threads.WorkThreadExecutor;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.ui.activity.project.ProjectMyCreatedActivity;
import com.pelroren.dbmanager.dao.ProjectEntityManager;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Presenter for the list of projects the user created. Its four methods show, delete,
 * update on a change event and load the list.
 */
public class ProjectMyCreatedPresenter extends BasePresenter<ProjectMyCreatedActivity> {

    /**
     * The list the view shows. MyProjectsCallback reassigns it to the server's list object rather
     * than filling it, while every other method changes it in place and hands the same object to
     * the view.
     */
    ArrayList<ProjectEntity> createdProjects = new ArrayList<>();

    private ProjectApi projectApi = new ProjectApi();

    static {
        // 注册热修复的方法
        fixHelper.fixfunchotfix(new int[]{1877, 1878, 1879, 1880});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Static relay so the callback classes, which cannot reach the private showProjects(ArrayList), can
     * refresh the shown list.
     */
    static void showProjects(ProjectMyCreatedPresenter presenter, ArrayList list) {
        presenter.showProjects(list);
    }

    public ProjectMyCreatedPresenter(ProjectMyCreatedActivity view) {
        super(view);
    }

    /**
     * 显示项目列表
     */
    private void showProjects(ArrayList<ProjectEntity> projects) {
        view.showProjects(projects);
    }

    /**
     * 删除一个项目
     */
    public void deleteProject(ProjectEntity project) {
        // Paired with hideLoading in DeleteProjectCallback.onFinish.
        view.showLoading();
        // The callback keeps the project so that, once the server answers, it can find rows by the
        // same pid and post that project in the change event.
        projectApi.deleteProject(project.pid, new DeleteProjectCallback(this, project));
    }

    /**
     * 处理项目变化事件
     */
    public void onProjectChanged(ProjectChangedEventBusEntity eventBusEntity) {
        // The switch needs the changed project's pid, so events without a project are dropped
        // without touching the list or the view.
        if (eventBusEntity == null || eventBusEntity.project == null) {
            return;
        }
        ProjectEntity changed = eventBusEntity.project;
        switch (eventBusEntity.operateType) {
            case Add:
                // An Add for a pid that is already listed is ignored, so a repeated add event
                // never duplicates a row. For example, pids [5, 3] plus Add 3 stay [5, 3], while
                // Add 7 gives [7, 5, 3].
                for (ProjectEntity item : createdProjects) {
                    if (item != null && item.pid == changed.pid) {
                        return;
                    }
                }
                createdProjects.add(0, changed);
                showProjects(createdProjects);
                break;
            case Revise:
                // Revise replaces the first row with the same pid in place, so its position is
                // kept. If no row matches, nothing is inserted and the view is not refreshed.
                for (int i = 0; i < createdProjects.size(); i++) {
                    ProjectEntity item = createdProjects.get(i);
                    if (item != null && item.pid == changed.pid) {
                        createdProjects.set(i, changed);
                        showProjects(createdProjects);
                        break;
                    }
                }
                break;
            case Delete:
                // Only the first matching row is removed. If the delete callback already dropped
                // it, no row matches and nothing happens.
                for (int i = 0; i < createdProjects.size(); i++) {
                    ProjectEntity item = createdProjects.get(i);
                    if (item != null && item.pid == changed.pid) {
                        createdProjects.remove(i);
                        showProjects(createdProjects);
                        break;
                    }
                }
                break;
            // Any other operate type leaves the list as it is.
            default:
                break;
        }
    }

    /**
     * 加载项目
     */
    public void loadProjects(boolean showEmptyToast) {
        // Paired with hideLoading in MyProjectsCallback.onFinish, which runs whatever the outcome.
        view.showLoading();
        // showEmptyToast travels with the callback, so only this call decides whether an empty
        // result shows the toast.
        projectApi.getMyProjects(new MyProjectsCallback(this, showEmptyToast));
    }


    /**
     * 加载我创建的项目的回调
     */
    static class MyProjectsCallback extends NetCallback<DataResult<ProjectEntity>> {
        final ProjectMyCreatedPresenter presenter;
        final boolean showEmptyToast;

        MyProjectsCallback(ProjectMyCreatedPresenter presenter, boolean showEmptyToast) {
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
            // A null result or null data keeps the previous list and view. The method still
            // returns true.
            if(projectEntityDataResult != null && projectEntityDataResult.data != null) {
                presenter.createdProjects = projectEntityDataResult.data;
                ProjectMyCreatedPresenter.showProjects(presenter, presenter.createdProjects);
                // The runnable reads presenter.createdProjects when it runs, so it saves whatever
                // list the field holds at that moment.
                WorkThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ProjectEntityManager.saveProjectEntity(presenter.createdProjects);
                    }
                });

                // An empty server list still replaces the shown one. The toast is added only when
                // the caller asked for it.
                if(presenter.createdProjects.isEmpty() && showEmptyToast) {
                    ToastUtils.showToast("你暂未创建项目");
                }
            }
            return true;
        }
    }

    /**
     * 删除项目的回调
     */
    static class DeleteProjectCallback extends NetCallback<ApiResponse2> {
        final ProjectMyCreatedPresenter presenter;
        final ProjectEntity project;

        DeleteProjectCallback(ProjectMyCreatedPresenter presenter, ProjectEntity project) {
            super();
            this.presenter = presenter;
            this.project = project;
        }

        @Override
        public void onFinish() {
            // Hides the loading view that deleteProject showed.
            presenter.view.hideLoading();
        }

        @Override
        public boolean onSuccess(int what, int index, int millis, ApiResponse2 apiResponse2, ResponseInfo responseInfo) {
            // Every row with the deleted project's pid is removed, and the view is refreshed after
            // each removal.
            for(int i = 0; i < presenter.createdProjects.size(); i++) {
                ProjectEntity item = presenter.createdProjects.get(i);
                if(item != null && item.pid == project.pid) {
                    presenter.createdProjects.remove(item);
                    ProjectMyCreatedPresenter.showProjects(presenter, presenter.createdProjects);
                }
            }

            //通知项目已删除
            EventBus.getDefault().post(new ProjectChangedEventBusEntity(project, ProjectChangedEventBusEntity.ProjectOperateType.Delete));

            // The database row is removed only after the list and the change event are handled, on
            // a single-thread executor so the deletes run one after another.
            SingleThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ProjectEntityManager.deleteProjectByPid(project.pid);//数据库中删除
                }
            });
            return true;
        }
    }
}
