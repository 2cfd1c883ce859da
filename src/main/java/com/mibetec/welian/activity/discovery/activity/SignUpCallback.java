/*
 * Receives the result of the sign-up form's request. On success it hides the progress, confirms
 * with a toast, broadcasts a sign-up on the event bus and closes the form. On failure it hides the
 * progress and reports the error with a fallback text, leaving the form open.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.SignUpActivityEventBusEntity;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.RequestCallback;

import de.greenrobot.event.EventBus;

/**
 * The answer to the sign-up form: once signed up, the event's detail is told (as for any free
 * sign-up) and the form closes; a refusal is shown and the form stays.
 */
class SignUpCallback implements RequestCallback {
    private final ActiveCollectionInfoActivity activity;

    SignUpCallback(ActiveCollectionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object result) {
        activity.hideProgress();
        activity.showToast("报名成功");
        // The Free type is posted for every event, so subscribers treat this sign-up like a free
        // one.
        EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.Free));
        activity.finish();
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "报名失败");
    }
}
