/*
 * Completes a delete for either a financing history or a project progress. Each constructor
 * captures a Runnable that records Delete as the screen's operation and posts the matching event
 * carrying the deleted item. On success, onSuccess runs it before closing the screen.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.mibetec.entity.eventbus.ProjectHistoryEventBusEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import de.greenrobot.event.EventBus;

/**
 * A financing history or a progress deleted: its list is told, the form closes.
 */
class DeleteHistoryCallback implements LoadDataHandler {
    private final BaseActivity activity;
    private final Runnable deleted;

    DeleteHistoryCallback(final ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
        this.deleted = new Runnable() {
            @Override
            public void run() {
                // The operation type is set on the activity before the event is built from it, so
                // the posted entity and the screen agree on Delete.
                activity.operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Delete;
                EventBus.getDefault().post(new ProjectFinancingHistoryEventBusEntity(activity.operateType, activity.financingHistory));
            }
        };
    }

    DeleteHistoryCallback(final ProjectProgressEditActivity activity) {
        this.activity = activity;
        this.deleted = new Runnable() {
            @Override
            public void run() {
                activity.operateType = ProjectHistoryEventBusEntity.HistoryOperateType.Delete;
                EventBus.getDefault().post(new ProjectHistoryEventBusEntity(activity.operateType, activity.progressEntity));
            }
        };
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        activity.hideProgress();
        // The event is posted before finish, so the list hears of the deletion while the form
        // closes. On failure nothing is posted and the form stays open.
        deleted.run();
        activity.finish();
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error);
    }
}
