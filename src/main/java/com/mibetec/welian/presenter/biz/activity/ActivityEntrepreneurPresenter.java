/*
 * Pages the activity list through DataManager.getActivityList, sending the current cityId and
 * filterType with every page the base presenter asks for. Changing either value through its setter
 * calls refresh, so the list reloads with the new value. filterType stays 0 until setFilterType is
 * called, since the constructor sets only the city.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.mibetec.welian.datasource.net.api.DataManager;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the activity list of one city (0: the whole country), in the order the filter type asks for.
 */
public class ActivityEntrepreneurPresenter extends SwipeLayoutPageBizPresenter<ActivityDetailResp> {
    private DataManager dataManager = new DataManager();
    private int cityId;
    private int filterType;

    public ActivityEntrepreneurPresenter(SwipeRefreshPageFragment<ActivityDetailResp> fragment, int cityId) {
        super(fragment);
        this.cityId = cityId;
    }

    /** A new filter reloads the list from its first page. */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
        refresh();
    }

    /**
     * Same pattern as setFilterType: store the value first, then refresh, so the reload already
     * sends the new city.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
        refresh();
    }

    @Override
    protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<ActivityDetailResp>> callback) {
        dataManager.getActivityList(cityId, filterType, page, size, callback);
    }
}
