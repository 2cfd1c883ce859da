package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.ui.activity.project.ProjectMyCreatedActivity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.presenter.BasePresenter;

/**
 * Presenter for the list of projects the user created. The bodies of the four overloads named a
 * are declared native, so their logic is not in this Java source.
 */
public class ProjectMyCreatedPresenter extends BasePresenter<ProjectMyCreatedActivity> {

    /**
     * Package-private so the callback classes in this package can replace and edit it directly.
     */
    ArrayList<ProjectEntity> createdProjects = new ArrayList<>();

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
    private native void a(ArrayList<ProjectEntity> projects);

    /**
     * 删除一个项目
     */
    public native void a(ProjectEntity project);

    /**
     * 处理项目变化事件
     */
    public native void a(ProjectChangedEventBusEntity eventBusEntity);

    /**
     * 加载项目
     */
    public native void a(boolean showEmptyToast);

}
