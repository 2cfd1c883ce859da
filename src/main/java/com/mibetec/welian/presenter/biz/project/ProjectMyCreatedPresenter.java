package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.ui.activity.project.ProjectMyCreatedActivity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.presenter.BasePresenter;

/**
 * Presenter for the list of projects the user created. The four overloads named a show, delete,
 * update on a change event and load the list.
 */
public class ProjectMyCreatedPresenter extends BasePresenter<ProjectMyCreatedActivity> {

    /**
     * Package-private so the callback classes in this package can replace and edit it directly.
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
     * Static relay so the callback classes, which cannot reach the private a(ArrayList), can
     * refresh the shown list.
     */
    static void showProjects(ProjectMyCreatedPresenter presenter, ArrayList list) {
        presenter.a(list);
    }

    public ProjectMyCreatedPresenter(ProjectMyCreatedActivity view) {
        super(view);
    }

    /**
     * 显示项目列表
     */
    private void a(ArrayList<ProjectEntity> projects) {
        view.showProjects(projects);
    }

    /**
     * 删除一个项目
     */
    public void a(ProjectEntity project) {
        view.showLoading();
        projectApi.deleteProject(project.pid, new ProjectMyCreatedPresenter$2(this, project));
    }

    /**
     * 处理项目变化事件
     */
    public void a(ProjectChangedEventBusEntity eventBusEntity) {
        if (eventBusEntity == null || eventBusEntity.project == null) {
            return;
        }
        ProjectEntity changed = eventBusEntity.project;
        switch (eventBusEntity.operateType) {
            case Add:
                for (ProjectEntity item : createdProjects) {
                    if (item != null && item.pid == changed.pid) {
                        return;
                    }
                }
                createdProjects.add(0, changed);
                a(createdProjects);
                break;
            case Revise:
                for (int i = 0; i < createdProjects.size(); i++) {
                    ProjectEntity item = createdProjects.get(i);
                    if (item != null && item.pid == changed.pid) {
                        createdProjects.set(i, changed);
                        a(createdProjects);
                        break;
                    }
                }
                break;
            case Delete:
                for (int i = 0; i < createdProjects.size(); i++) {
                    ProjectEntity item = createdProjects.get(i);
                    if (item != null && item.pid == changed.pid) {
                        createdProjects.remove(i);
                        a(createdProjects);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载项目
     */
    public void a(boolean showEmptyToast) {
        view.showLoading();
        projectApi.getMyProjects(new ProjectMyCreatedPresenter$1(this, showEmptyToast));
    }

}
