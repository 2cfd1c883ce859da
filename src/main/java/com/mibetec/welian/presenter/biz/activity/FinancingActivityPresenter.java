/*
 * Pages financing activities through DataManager.getFinancingActivities, sending the current
 * cityId and sortType, both 0 until set. setSortType and setCity store the new value and then call
 * refresh, so the list reloads from its first page with it. loadCities only reads the city list
 * from DataCache for the caller; it does not touch paging.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.DataManager;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the financing activities of one city (0: the whole country) in the chosen sort order.
 */
public class FinancingActivityPresenter extends SwipeLayoutPageBizPresenter<ActivityDetailResp> {
    private DataManager dataManager = new DataManager();
    private int cityId;
    private int sortType;

    public FinancingActivityPresenter(SwipeRefreshPageFragment<ActivityDetailResp> fragment) {
        super(fragment);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        refresh();
    }

    public void setCity(CityEntity city) {
        // Only the city's cityId is kept, and city must not be null or this line throws.
        this.cityId = city.cityId;
        refresh();
    }

    public void loadCities(DataCache.DataCacheCallback<CityListResp> callback) {
        DataCache.getInstance().getCityList(callback);
    }

    @Override
    protected void fetchPage(int page, int size, boolean isLoadMore, NetCallback<DataResult<ActivityDetailResp>> callback) {
        // Reads both fields at request time, so a page loaded after a setter uses the new values.
        dataManager.getFinancingActivities(cityId, sortType, page, size, callback);
    }
}
