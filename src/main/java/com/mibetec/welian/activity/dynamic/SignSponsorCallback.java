/*
 * Handles the answer to a sign-in request made for a scanned ticket code. The ticket number
 * captured when the request was sent is kept, so the sign page can be opened for it. Both outcomes
 * hide the progress indicator first.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * The sign-in sent for a scanned sponsor (ticket) code: on success the sign page of the ticket opens.
 */
class SignSponsorCallback implements LoadDataHandler {

    private final PictureBrowserActivity activity;
    private final String ticketNo;

    SignSponsorCallback(PictureBrowserActivity activity, String ticketNo) {
        this.activity = activity;
        this.ticketNo = ticketNo;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        activity.hideProgress();
        // A result of any other type, including null, is dropped after the progress is hidden,
        // since instanceof is false for null.
        if (result instanceof SignUserResultEntity) {
            UIHelper.jumpToCodeSign(activity, ticketNo, (SignUserResultEntity) result);
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        // On failure no page opens; the error and a fixed message go to the activity's
        // toast-or-dialog display.
        activity.showToastOrDialogWithCode(error, "请求失败");
    }
}
