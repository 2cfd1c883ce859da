/*
 * Callback of the avatar upload during registration: both outcomes clear progress first, and
 * registration starts only after a successful upload.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * The avatar upload of the registration: on success the returned picture address goes on to the
 * registration request; on failure the progress goes and the error is shown.
 */
class AvatarUploadCallback implements OnNetResponseCallback {

    private final WriteInfoToRegisterActivity activity;

    AvatarUploadCallback(WriteInfoToRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.hideProgress();
        // The result must be the picture address as a String, since it is cast before being handed
        // to registerAccount.
        activity.registerAccount((String) result);
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "上传头像失败");
    }
}
