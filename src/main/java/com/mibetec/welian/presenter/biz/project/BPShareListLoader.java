/*
 * Supplies one page of a project's BP share list at a time to the swipe-refresh paging base, which
 * chooses the page number and size and passes in the callback that receives the result.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the share history of a project's BP: one row per share link.
 */
public class BPShareListLoader extends SwipeLayoutPageBizPresenter<BPEntity> {

    private ProjectApi projectApi = new ProjectApi();
    private int projectId;

    public BPShareListLoader(SwipeRefreshPageFragment<BPEntity> fragment, int projectId) {
        super(fragment);
        this.projectId = projectId;
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<BPEntity>> callback) {
        // Only projectId and the paging arguments reach the request. isLoadMore is ignored, so a
        // refresh and a load more differ only in pageNum.
        projectApi.getBPShareList(projectId, pageNum, pageSize, callback);
    }
}
