/*
 * Handles the save reply for two editors, a financing history and a progress, with one class. Each
 * constructor stores its editor and a Runnable that posts that editor's own event with its
 * operateType and entity. On success the id from the reply is copied into the entity first, so the
 * event carries it. The event is then posted and the editor closed. On failure only the error is
 * shown.
 */
package com.mibetec.welian.activity.discovery.project;

import com.google.gson.JsonElement;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.mibetec.entity.eventbus.ProjectHistoryEventBusEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

import de.greenrobot.event.EventBus;

/**
 * A financing history (operation 1 added, 2 revised) or a progress saved: its list is told, the
 * form closes.
 */
class SaveHistoryCallback implements LoadDataHandler {
    private final BaseActivity activity;
    /**
     * Built per constructor, so onSuccess can post the right event without switching on the type.
     */
    private final Runnable saved;

    SaveHistoryCallback(final ProjectFinancingHistoryEditActivity activity, final int operation) {
        this.activity = activity;
        this.saved = new Runnable() {
            @Override
            public void run() {
                // Reads operateType and financingHistory when it runs, after onSuccess has set the
                // id, not when the callback is built.
                EventBus.getDefault().post(new ProjectFinancingHistoryEventBusEntity(activity.operateType, activity.financingHistory));
            }
        };
    }

    SaveHistoryCallback(final ProjectProgressEditActivity activity) {
        this.activity = activity;
        this.saved = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ProjectHistoryEventBusEntity(activity.operateType, activity.progressEntity));
            }
        };
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        activity.hideProgress();
        // A history entity with a nonzero financingid in the reply supplies the new id; 0 or
        // another type of reply keeps the existing id.
        if (activity instanceof ProjectFinancingHistoryEditActivity && result instanceof FinancingHistoryEntity
                && ((FinancingHistoryEntity) result).getFinancingid() != 0) {
            ((ProjectFinancingHistoryEditActivity) activity).financingHistory.setFinancingid(((FinancingHistoryEntity) result).getFinancingid());
        }
        // For a progress, the reply must be a JSON object with a hid field, read as an int;
        // without that field the hid is kept.
        if (activity instanceof ProjectProgressEditActivity && result instanceof JsonElement && ((JsonElement) result).isJsonObject()
                && ((JsonElement) result).getAsJsonObject().has("hid")) {
            ((ProjectProgressEditActivity) activity).progressEntity.setHid(((JsonElement) result).getAsJsonObject().get("hid").getAsInt());
        }
        // The event goes out before finish, so listening lists receive the entity with its id.
        saved.run();
        activity.finish();
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        // On failure no event is posted and the form stays open.
        activity.showToastOrDialogWithCode(error);
    }
}
