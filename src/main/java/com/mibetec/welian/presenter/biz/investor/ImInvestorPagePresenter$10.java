package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for saving invest fields. list is the saved field list, applied only once the server
 * confirms.
 */
class ImInvestorPagePresenter$10 extends NetCallback<ApiResponse2> {
    final ImInvestorPagePresenter presenter;
    final ArrayList list;

    ImInvestorPagePresenter$10(ImInvestorPagePresenter p, ArrayList arrayList) {
        this.presenter = p;
        this.list = arrayList;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
        ToastUtils.showToast(R.string.save_success);
        // investorInfo may not be loaded yet. The list is then shown but not cached.
        if (((ImInvestorActivity) this.presenter.view).investorInfo != null) {
            ((ImInvestorActivity) this.presenter.view).investorInfo.investFields = this.list;
        }
        ((ImInvestorActivity) this.presenter.view).setInvestFields(this.list);
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
