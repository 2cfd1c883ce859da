/*
 * Loads the investor filter options (financing stages, industries and cities) from the shared data
 * cache and hands all three lists to the fragment once both loads have arrived. The two requests
 * run independently, so each callback records its part and calls applyIfReady. applyIfReady acts
 * only when both flags are set, so whichever response arrives last triggers it.
 */
package com.mibetec.welian.presenter.biz;

import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.activity.investor.InvestorListAllFragment;

import java.util.ArrayList;

import org.jalvedex.selfui.presenter.FragmentPresenter;

public class ScreenConditionPresenter extends FragmentPresenter<InvestorListAllFragment> {

    /**
     * Set by each callback on a non-null response. A null response leaves its flag false, so for
     * that round the conditions are not applied and the loading view is not hidden.
     */
    private boolean cityLoaded = false;
    private boolean filterLoaded = false;
    private ArrayList<CityEntity> cityList;
    private ArrayList<FinancingStage> filterList;
    private ArrayList<IndustryEntity> industryList;

    public ScreenConditionPresenter(InvestorListAllFragment contact) {
        super(contact);
    }

    public void loadConditions() {
        // Shown once here and hidden only in applyIfReady.
        view.showLoading();
        DataCache.getInstance().getDataTypes(new DataCache.LoadCallback<DataTypeListResp>() {
            @Override
            public void onLoaded(DataTypeListResp retData) {
                if (retData != null) {
                    filterLoaded = true;
                    filterList = retData.stages;
                    industryList = retData.industries;
                    applyIfReady();
                }
            }
        });
        DataCache.getInstance().getCities(new DataCache.LoadCallback<CityListResp>() {
            @Override
            public void onLoaded(CityListResp resp) {
                if (resp != null) {
                    cityLoaded = true;
                    cityList = resp.cities;
                    applyIfReady();
                }
            }
        });
    }

    private void applyIfReady() {
        if (cityLoaded && filterLoaded) {
            view.hideLoading();
            // Clearing both flags before applying means the next loadConditions call waits for two
            // fresh responses instead of firing on the first one.
            cityLoaded = false;
            filterLoaded = false;
            view.setConditions(cityList, filterList, industryList);
        }
    }
}
