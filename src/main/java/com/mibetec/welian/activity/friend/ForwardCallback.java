/*
 * Network callback for the forward request sent from the friend chooser; both outcomes first clear
 * the chooser's progress indicator and then report the result.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * A project sent to an investor friend from the chooser: on success the chooser closes.
 */
class ForwardCallback implements OnNetResponseCallback {

    private final FriendChooseActivity activity;

    ForwardCallback(FriendChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.hideProgress();
        activity.showToast("发送成功");
        // Closing only on success keeps the chooser open after a failure, so the user can retry or
        // pick another recipient.
        activity.finish();
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "发送失败");
    }
}
