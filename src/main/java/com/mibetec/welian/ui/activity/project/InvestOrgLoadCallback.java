/*
 * Receives the data type list loaded for the amount unit picker. An empty list gives a toast;
 * otherwise its investOrgs are appended to the activity's list, which the picker's adapter and
 * InvestOrgSelectListener both index.
 */
package com.mibetec.welian.ui.activity.project;

import com.common.util.TextUtils;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;

import org.jalvedex.selfui.util.ToastUtils;

class InvestOrgLoadCallback implements DataCache.DataCacheCallback<DataTypeListResp> {

    private final ProjectFinancingHistoryEditActivity activity;

    InvestOrgLoadCallback(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(DataTypeListResp resp) {
        if (TextUtils.isEmpty(resp.investOrgs)) {
            ToastUtils.showToast("\u65e0\u9009\u62e9\u9879");
        } else {
            // Items are appended; onInvestorClick calls loadInvestOrgs only while this list is
            // empty.
            activity.investOrgs.addAll(resp.investOrgs);
            if (activity.deprecatedFlag) {
                activity.showInvestOrgDialog();
            }

        }
    }
}
