/*
 * Pages search results through DataManager.searchActivities with the keyword fixed at
 * construction. There is no setter for it, so searching a new word takes a new presenter. Only
 * page and size are passed on; isLoadMore is not.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.DataManager;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the activities found by a search word.
 */
public class ActivitySearchPresenter extends SwipeLayoutPageBizPresenter<ActivityDetailResp> {
    private DataManager dataManager = new DataManager();
    private String keyword;

    public ActivitySearchPresenter(SwipeRefreshPageFragment<ActivityDetailResp> fragment, String keyword) {
        super(fragment);
        this.keyword = keyword;
    }

    @Override
    protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<ActivityDetailResp>> callback) {
        // A null or empty keyword is passed on unchanged; nothing here checks it.
        dataManager.searchActivities(keyword, page, size, callback);
    }
}
