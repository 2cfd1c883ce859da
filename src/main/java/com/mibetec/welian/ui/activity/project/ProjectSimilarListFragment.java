/*
 * Shows a list of projects similar to one project, whose id arrives in the fragment arguments
 * under "EXTRA_PID". shouldLoad reads that id into projectId and allows loading only when it is
 * non-zero. createPageProvider then builds a SimilarProjectListPresenter from projectId, so
 * shouldLoad must run first or the presenter receives 0. Rows are drawn by a BPSearchAdapter.
 */
package com.mibetec.welian.ui.activity.project;

import android.os.Bundle;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.presenter.biz.project.SimilarProjectListPresenter;
import com.mibetec.welian.ui.adapter.project.BPSearchAdapter;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

public class ProjectSimilarListFragment extends ProjectBaseFragment<BPSearchAdapter.BPSearchViewHolder> {
    private int projectId;

    public static ProjectSimilarListFragment newInstance(int pid) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PID", pid);
        ProjectSimilarListFragment fragment = new ProjectSimilarListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean shouldLoad() {
        // Assumes the fragment was made through newInstance; a fragment with no arguments gets
        // null from getArguments() and this line throws.
        projectId = getArguments().getInt("EXTRA_PID");
        return projectId != 0;
    }

    @Override
    protected String getErrorText() {
        return "暂无同类项目";
    }

    @Override
    public BaseRecyclerAdapter<ProjectEntity, BPSearchAdapter.BPSearchViewHolder> createAdapter() {
        return new BPSearchAdapter(activity);
    }

    @Override
    public ListPresenter<ProjectEntity> createPageProvider() {
        return new SimilarProjectListPresenter(this, projectId);
    }

    /**
     * Passes project-change events on to the presenter supplied by the base fragment.
     */
    public void onEventMainThread(ProjectChangedEventBusEntity event) {
        getProjectPresenter().onProjectChanged(event);
    }
}
