/*
 * Completes the save request of the financing state editor. It updates the editor's project and
 * tells other screens through the event bus.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import de.greenrobot.event.EventBus;

/**
 * The financing saved: the project is marked as financing, the detail and editors are told, the
 * editor closes.
 */
class SaveFinancingCallback implements LoadDataHandler {
    private final ProjectFinancingStateEditActivity activity;

    SaveFinancingCallback(ProjectFinancingStateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        // The progress indicator is hidden on both outcomes before anything else happens.
        activity.hideProgress();
        // The status is set to 1 locally, not read from the reply, and before the post so
        // listeners receive the updated project.
        activity.project.setStatus(1);
        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseFinancingInfoAndState, activity.project));
        // The editor closes only on success; on failure it stays open for another try.
        activity.finish();
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error);
    }
}
