package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for saving invest areas. On success the list replaces investorInfo.areas and is shown.
 * Only the toast differs from $5.
 */
class ImInvestorPagePresenter$4 extends NetCallback<ApiResponse2> {
    final ImInvestorPagePresenter presenter;
    final ArrayList list;

    ImInvestorPagePresenter$4(ImInvestorPagePresenter p, ArrayList arrayList) {
        this.presenter = p;
        // The caller's list is kept as is, not copied, so later changes to it reach
        // investorInfo.areas.
        this.list = arrayList;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
        ToastUtils.showToast(2131231239);
        ((ImInvestorActivity) this.presenter.view).investorInfo.areas = this.list;
        ((ImInvestorActivity) this.presenter.view).setAreaText(this.list);
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
