/*
 * Lists the projects similar to the one whose id is given at construction. It reuses
 * ProjectBasePresenter, so projects changed or deleted elsewhere also update here.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.project.ProjectSimilarListFragment;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Pages the projects similar to one project.
 */
public class SimilarProjectListPresenter extends ProjectBasePresenter {

    private int projectId;

    public SimilarProjectListPresenter(ProjectSimilarListFragment fragment, int projectId) {
        super(fragment);
        this.projectId = projectId;
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<ProjectEntity>> callback) {
        // Uses the projectApi field inherited from the base class rather than an instance of its
        // own.
        projectApi.getSimilarProjects(projectId, pageNum, pageSize, callback);
    }
}
