/*
 * Handles the answer to a sign-in request made for a scanned user code. The event id captured when
 * the request was sent is kept, so the sign page can be opened for that event. Both outcomes hide
 * the progress indicator first.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * The sign-in sent for a scanned user code: on success the sign page of the event opens.
 */
class SignUserCallback implements LoadDataHandler {

    private final PictureBrowserActivity activity;
    private final int activityId;

    SignUserCallback(PictureBrowserActivity activity, int activityId) {
        this.activity = activity;
        this.activityId = activityId;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        activity.hideProgress();
        // Only a SignUserResultEntity opens the sign page; anything else, null included, ends
        // silently after the progress is hidden.
        if (result instanceof SignUserResultEntity) {
            UIHelper.jumpToCodeSign(activity, activityId, (SignUserResultEntity) result);
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        // On failure, the error and a fixed message are shown through the activity's
        // toast-or-dialog display.
        activity.showToastOrDialogWithCode(error, "请求失败");
    }
}
