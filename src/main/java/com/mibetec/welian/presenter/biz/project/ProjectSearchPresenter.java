/*
 * Gives the paging base pages of search results for one keyword fixed at construction, so a new
 * keyword needs a new presenter.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the projects whose name or intro matches the keyword.
 */
public class ProjectSearchPresenter extends SwipeLayoutPageBizPresenter<ProjectEntity> {

    private ProjectApi projectApi = new ProjectApi();
    private String keyword;

    public ProjectSearchPresenter(SwipeRefreshPageFragment fragment, String keyword) {
        super(fragment);
        this.keyword = keyword;
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<ProjectEntity>> callback) {
        // The keyword is passed unchanged, with no trimming and no empty check, together with the
        // page number and size from the base class.
        projectApi.searchProjects(keyword, pageNum, pageSize, callback);
    }
}
