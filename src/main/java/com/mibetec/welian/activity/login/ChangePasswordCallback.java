/*
 * Reply handler of the new-password request: both outcomes hide progress first. Success toasts and
 * finishes the page, while failure shows the error and leaves the page open for another attempt.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * Reply to setting a new password: on success the page closes, otherwise the error is shown.
 */
class ChangePasswordCallback implements LoadDataHandler {

    private final WriteNewPwdActivity activity;

    ChangePasswordCallback(WriteNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        activity.hideProgress();
        activity.showToast("密码修改成功");
        activity.finish();
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "密码修改失败");
    }
}
