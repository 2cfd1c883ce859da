/*
 * Completes the email save request on the editor page; both the success and the failure path hide
 * the progress first.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import de.greenrobot.event.EventBus;

/**
 * Answer to saving the email: the progress goes away; a saved email goes to the investor page (by
 * the event bus, as that page expects) and the editor closes; an error is shown and it stays.
 */
class SaveEmailCallback implements LoadDataHandler {
    private final ChooseEmailActivity activity;

    SaveEmailCallback(ChooseEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        activity.hideProgress();
        // The address posted is read from the edit box when the reply arrives, not from the
        // request, so the box's current text is what gets sent on.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(
                RevisePrivateInfoEventBusEntity.ReviseType.ReviseEmail, activity.emailEdit.getText()));
        activity.finish();
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        // Progress is hidden before the error is shown, so it never stays up over the message.
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error);
    }
}
