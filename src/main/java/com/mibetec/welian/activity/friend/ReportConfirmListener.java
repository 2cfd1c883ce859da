/*
 * Acts both as the report dialog's button listener and as the callback of the report request it
 * sends. Confirming shows progress and sends a report for the activity's userId with the typed
 * reason. The reply then hides the progress and shows either a success toast or the error.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.dialog.EditDialog;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;
import com.mibetec.welian.client.PersonCenterApi;

/**
 * The report dialog of a user's page: sends the report with the reason written and tells how it
 * went.
 */
class ReportConfirmListener implements EditDialog.IDialogButtonTwoListener, RequestCallback {

    private final PersonDetailsActivity activity;

    ReportConfirmListener(PersonDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonTwoNo() {
    }

    @Override
    public void onButtonTwoYes(String content) {
        activity.showProgress();
        // A null reason is sent as an empty string, so the request never carries null; passing
        // this same instance as the callback routes the reply to onSuccess or onFailure below.
        RequestManager.getInstance().send(PersonCenterApi.COMMON_REPORT, this,
                ApiRequests.report(activity.userId, content == null ? "" : content), true);
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object result) {
        activity.hideProgress();
        activity.showToast("举报成功");
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "举报失败");
    }
}
