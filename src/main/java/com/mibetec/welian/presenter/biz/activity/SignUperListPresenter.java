/*
 * Pages the users signed up for one activity through DataManager.getSignUpers. The activityId
 * given at construction is sent with every page, so one presenter always lists one activity.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.mibetec.welian.datasource.net.api.DataManager;
import com.mibetec.welian.datasource.net.bean.resp.SignUperResp;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the users who signed up for one activity.
 */
public class SignUperListPresenter extends SwipeLayoutPageBizPresenter<SignUperResp> {
    private DataManager dataManager = new DataManager();
    private int activityId;

    public SignUperListPresenter(SwipeRefreshPageFragment<SignUperResp> fragment, int activityId) {
        super(fragment);
        this.activityId = activityId;
    }

    @Override
    protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<SignUperResp>> callback) {
        // isLoadMore is not passed on; the request changes only by page and size.
        dataManager.getSignUpers(activityId, page, size, callback);
    }
}
