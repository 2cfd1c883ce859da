/*
 * Callback for the avatar upload. On success, its result turned into a string is sent as the new
 * avatar in a second request. On failure, the flow ends here with the progress hidden and an error
 * shown.
 */
package com.mibetec.welian.activity.me;

import com.google.gson.JsonElement;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.ApiRequests;
import com.mibetec.welian.api.RequestManager;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * The uploaded avatar file of the private info page: its address is saved as the user's avatar
 * (tagged with the address); the answer comes back to the page as Update_Avatar.
 */
class MemberLoadRunnable implements OnNetResponseCallback {

    private final PrivateInfoActivity activity;

    MemberLoadRunnable(PrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ApiRequest<JsonElement> request = ApiRequests.updateAvatar(String.valueOf(result));
        // The same string serves as both the request's value and its tag, so the answer carries
        // the address it was sent for.
        request.setTag(String.valueOf(result));
        // Progress is not hidden on this path here; only the failure branch hides it in this
        // class.
        RequestManager.getInstance().send(PersonCenterApi.USER_UPDATE_AVATAR, activity, request, true);
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "头像修改失败");
    }
}
