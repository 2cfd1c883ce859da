package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for saving financing stages. The list is cached on investorInfo and shown as one joined
 * line.
 */
class ImInvestorPagePresenter$6 extends NetCallback<ApiResponse2> {
    final ImInvestorPagePresenter presenter;
    final ArrayList stages;

    ImInvestorPagePresenter$6(ImInvestorPagePresenter p, ArrayList arrayList) {
        this.presenter = p;
        this.stages = arrayList;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
        ToastUtils.showToast(R.string.save_success);
        ((ImInvestorActivity) this.presenter.view).investorInfo.stages = this.stages;
        // Joins stage names with two spaces and no trailing separator. Example: [Seed, A, B] gives
        // "Seed  A  B". A null or empty list gives "".
        StringBuffer sb = new StringBuffer();
        if (this.stages != null) {
            int size = this.stages.size();
            for (int i = 0; i < size; i++) {
                int notLast;
                sb.append(((FinancingStage) this.stages.get(i)).name);
                // notLast is 1 for every index except the last.
                if (i != size - 1) {
                    notLast = 1;
                } else {
                    notLast = 0;
                }
                if (notLast != 0) {
                    sb.append("  ");
                }
            }
        }
        ((ImInvestorActivity) this.presenter.view).setStageText(sb.toString());
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
