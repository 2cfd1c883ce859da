/*
 * Pages the user's own activities through DataManager.getMyActivities. The listType given at
 * construction is sent unchanged with every page, so one presenter always shows one kind of list.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.mibetec.welian.datasource.net.api.DataManager;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the user's own activities: 1 collected, 2 joined, 3 created.
 */
public class EntrepreneurActivityPresenter extends SwipeLayoutPageBizPresenter<ActivityDetailResp> {
    private DataManager dataManager = new DataManager();
    private int listType;

    public EntrepreneurActivityPresenter(SwipeRefreshPageFragment<ActivityDetailResp> fragment, int listType) {
        super(fragment);
        this.listType = listType;
    }

    @Override
    protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<ActivityDetailResp>> callback) {
        // isLoadMore is not sent; only the page index and size change between calls.
        dataManager.getMyActivities(listType, page, size, callback);
    }
}
