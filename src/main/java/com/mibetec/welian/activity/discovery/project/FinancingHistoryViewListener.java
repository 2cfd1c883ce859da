/*
 * Connects the financing history form to its edit activity. Most events call methods on the
 * activity, the amount opens ProjectFinancingWriteActivity with the entity, and the stage builds a
 * wheel dialog from the activity's stages.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.TeamScaleDialog;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.view.AddFinancingHistoryView;

/**
 * The form of a financing history: time opens the date picker, the amount its own editor, the
 * stage a wheel of the financing stages; save and delete act on the history.
 */
class FinancingHistoryViewListener implements AddFinancingHistoryView.FinancingHistoryListener {
    private final ProjectFinancingHistoryEditActivity activity;

    FinancingHistoryViewListener(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeClick() {
        activity.showDateDialog();
    }

    @Override
    public void onAmountClick(FinancingHistoryEntity historyEntity) {
        ProjectFinancingWriteActivity.start(activity, historyEntity);
    }

    @Override
    public void onStageClick() {
        // A new dialog is created on every tap and stored in the activity's dialog field,
        // replacing the earlier one.
        activity.dialog = new TeamScaleDialog(activity);
        activity.dialog.setTitleText("融资阶段");
        // InvestStageWheelAdapter is an inner class of the activity, which is why it is created
        // with activity.new; it is filled from the activity's investStages.
        activity.dialog.setAdapter(activity.new InvestStageWheelAdapter(activity, activity.investStages));
        activity.dialog.setConfirmListener(new StageSelectListener(activity));
        // Confirm and cancel each get their own listener object, and both are built around the
        // same activity.
        activity.dialog.setCancelListener(new StageDialogDismissListener(activity));
        activity.dialog.show();
    }

    @Override
    public void onInvestOrgClick() {
    }

    @Override
    public void onSave() {
        activity.saveHistory();
    }

    @Override
    public void onDelete() {
        activity.showDeleteConfirm();
    }
}
