package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Page presenter for collected projects. MyCollectionProjectCallback reads this presenter's
 * pageFragment through page().
 */
public class MyCollectionProjectPagePresenter extends ProjectBasePresenter {
    // hands the native methods of this class to the hotfix helper
    static {
        fixHelper.fixfunchotfix(new int[]{427, 428});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MyCollectionProjectPagePresenter(SwipeRefreshPageFragment<ProjectEntity> pageFragment) {
        super(pageFragment);
    }

    SwipeRefreshPageFragment<ProjectEntity> page() {
        return pageFragment;
    }
    /**
     * Takes the project out of the collection; the callback removes its row.
     */
    public void cancelCollectionProject(final ProjectEntity project) {
        pageFragment.showLoading();
        projectApi.cancelCollectProject(project.pid, new MyCollectionProjectCallback(this, project));
    }

    @Override
    public void fetchPage(int skip, final int top, final boolean more, com.mibetec.welian.datasource.net.NetCallback<org.jalvedex.selfui.datasource.net.base.DataResult<ProjectEntity>> callback) {
        projectApi.getCollectedProjects(skip, top, callback);
    }

    /**
     * A project collected elsewhere joins the list at the top; one no longer collected leaves it.
     */
    @Override
    public void onProjectChanged(ProjectChangedEventBusEntity event) {
        if (event == null || event.project == null) {
            return;
        }
        int index = indexOf(event.project.pid);
        if (event.operateType == ProjectChangedEventBusEntity.ProjectOperateType.CancelCollection
                || event.operateType == ProjectChangedEventBusEntity.ProjectOperateType.Delete) {
            if (index >= 0) {
                pageFragment.removeItem(index);
            }
        } else if (event.operateType == ProjectChangedEventBusEntity.ProjectOperateType.Collection) {
            if (index < 0) {
                pageFragment.addItem(event.project);
            }
        } else {
            super.onProjectChanged(event);
        }
    }
}
