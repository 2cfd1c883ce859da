/*
 * Asks the server whether a newer app version exists for the given version name, then shows either
 * an update dialog or a latest-version toast, with a progress indicator around the request.
 */
package com.mibetec.welian.presenter.biz.me;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.VersionInfo;
import com.mibetec.welian.ui.activity.me.SettingActivity;
import com.common.bean.ResponseInfo;

import org.jalvedex.selfui.datasource.net.base.JsonResult;
import org.jalvedex.selfui.presenter.ActivityPresenter;
import org.jalvedex.selfui.util.ToastUtils;

public class SettingPagePresenter extends ActivityPresenter<SettingActivity> {

    private ReportApi dataSource;
    public SettingPagePresenter(SettingActivity layout) {
        super(layout);
        dataSource = new ReportApi();
    }

    public void loadSettings(String curVersionName){
        activity.showProgress();
        dataSource.checkVersion(curVersionName, new NetCallback<JsonResult<VersionInfo>>() {

            @Override
            public void onFinish() {
                activity.hideProgress();
            }

            @Override
            public boolean onSuccess(int what, int arg1, int arg2, JsonResult<VersionInfo> response, ResponseInfo info) {
                // Progress is hidden here and again in onFinish.
                activity.hideProgress();
                if (response != null && response.data != null){
                    VersionInfo versionInfo = response.data;
                    // updateState 1 opens the dialog, and forceUpdate 1 becomes true for a forced
                    // update; any other updateState shows the toast. A null response or null data
                    // shows neither.
                    if (versionInfo.updateState == 1) {
                        activity.showUpdateDialog(versionInfo.forceUpdate == 1,versionInfo.versionName, versionInfo.updateInfo, versionInfo.downloadUrl);
                    } else{
                        ToastUtils.showToast(R.string.msg_lastest_version);
                    }
                }
                return true;
            }
        });
    }
}
