/*
 * Handles the edit dialog for applying to join a dynamic's circle. Cancelling does nothing;
 * confirming sends a circle request with the circle id and the typed reason, and
 * JoinCircleCallback handles the answer.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.dialog.EditDialog;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.model.impl.CircleModelImpl;

/**
 * The "apply to join" dialog of a dynamic's circle: the reason written goes with the request.
 */
class ApplyJoinCircleListener implements EditDialog.IDialogButtonTwoListener {

    private final MyDynamicListActivity activity;
    private final DynamicItemEntity entity;

    ApplyJoinCircleListener(MyDynamicListActivity activity, DynamicItemEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onButtonTwoNo() {
    }

    @Override
    public void onButtonTwoYes(String content) {
        // A null content becomes an empty string, so the request always carries a reason text,
        // even when the user typed nothing.
        new CircleModelImpl().circleRequest(entity.getCircleid(), content == null ? "" : content,
                new JoinCircleCallback(activity));
    }
}
