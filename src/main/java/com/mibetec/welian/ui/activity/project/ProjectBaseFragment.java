/*
 * Base for swipe-refresh lists of ProjectEntity rows. Tapping a row opens the project detail page
 * by pid. From onCreate to onDestroy the fragment listens on the default EventBus for
 * ReviseProjectInfoEventBusEntity and hands each event to its data provider, cast to
 * ProjectBasePresenter. A subclass whose data provider is not a ProjectBasePresenter fails that
 * cast when an event arrives.
 */
package com.mibetec.welian.ui.activity.project;

import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.presenter.biz.project.ProjectBasePresenter;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

public abstract class ProjectBaseFragment<VH extends BaseViewHolder> extends SwipeRefreshRecycleViewFragment<ProjectEntity, VH> {


    @Override
    public void onItemClick(View view, ProjectEntity item, int position) {
        // A null item is ignored rather than opening a detail page.
        if(item != null)
            ProjectDetailActivity.jumpToCurrentPage(baseActivity, item.pid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected ProjectBasePresenter getProjectPresenter(){
        return (ProjectBasePresenter)getDataProvider();
    }

    /**
     * With greenrobot EventBus, a handler named onEventMainThread is delivered on the main thread,
     * so the presenter can touch list state directly.
     */
    public void onEventMainThread(ReviseProjectInfoEventBusEntity reviseProjectInfo) {
        getProjectPresenter().onReviseProjectInfo(reviseProjectInfo);
    }
}
