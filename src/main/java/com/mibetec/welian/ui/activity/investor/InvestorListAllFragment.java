/*
 * Holds the three screening-condition lists for the investor list and passes loading indicators on
 * to the hosting activity. setConditions stores the lists as given, and callers read them back
 * through the public fields.
 */
package com.mibetec.welian.ui.activity.investor;

import android.support.v4.app.Fragment;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * 全部投资人: holds the screening conditions (cities, stages, industries) that
 * ScreenConditionPresenter loads for the investor list.
 */
public class InvestorListAllFragment extends Fragment {

    public ArrayList<CityEntity> cityList;
    public ArrayList<FinancingStage> stageList;
    public ArrayList<IndustryEntity> industryList;

    public void showLoading() {
        // The indicator is shown only when the host is a CommonBaseActivity. If the fragment is
        // detached, getActivity() is null, instanceof is false and the call does nothing.
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).hideLoading();
        }
    }

    public void setConditions(ArrayList<CityEntity> cityList, ArrayList<FinancingStage> stageList,
                              ArrayList<IndustryEntity> industryList) {
        this.cityList = cityList;
        this.stageList = stageList;
        this.industryList = industryList;
    }
}
