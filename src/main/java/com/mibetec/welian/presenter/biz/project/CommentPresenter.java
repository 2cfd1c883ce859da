/*
 * Gives the paging base one page of common comments at a time. It keeps no id or filter, so page
 * requests differ only in pageNum and pageSize.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.CommentBean;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the commonly used comments; pinning is kept on the device by the adapter.
 */
public class CommentPresenter extends SwipeLayoutPageBizPresenter<CommentBean> {

    private ProjectApi projectApi = new ProjectApi();

    public CommentPresenter(SwipeRefreshPageFragment<CommentBean> fragment) {
        super(fragment);
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<CommentBean>> callback) {
        // The callback from the base class gets the result unchanged; nothing here inspects or
        // reorders the rows.
        projectApi.getCommonComments(pageNum, pageSize, callback);
    }
}
