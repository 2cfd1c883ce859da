/*
 * Shows countries from CountryManager instead of the network. loadPage reads all countries and
 * binds them to the page view as a first page, whatever page index was asked for. search returns
 * the matching countries for the caller to show itself, and leaves the bound list as it is.
 */
package com.mibetec.welian.presenter.biz.country;

import com.mibetec.welian.datasource.db.cache.Country;
import com.mibetec.welian.datasource.db.dao.CountryManager;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The countries and their dialing codes, from the local country database: the whole list in one
 * page, or the ones matching a search.
 */
public class CountryPresenter extends ListPresenter<Country> {

    public CountryPresenter(SwipeRefreshPageFragment<Country> fragment) {
        super(fragment);
    }

    @Override
    protected BaseDataManagerUICallBack<DataResult<Country>> getPageCallback() {
        // loadPage never uses the callback, so none is given.
        return null;
    }

    @Override
    protected void loadPage(int visitPageIndex, int pageSize, boolean isLoadMore, BaseDataManagerUICallBack<DataResult<Country>> pageCallback) {
        DataResult<Country> result = new DataResult<Country>();
        result.data = CountryManager.getAllCountries();
        // Every call, first or later, binds the whole list as the first page; no result code is
        // set.
        pageView.bindFirstPage(result, false, false, pageSize, true);
    }

    public ArrayList<Country> search(String key) {
        return CountryManager.getCountriesByKeyword(key);
    }
}
