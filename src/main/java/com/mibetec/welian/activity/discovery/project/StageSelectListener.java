/*
 * Applies the stage picked in either financing editor's wheel. One class serves both editors: each
 * constructor fills exactly one field. The non-null field decides which dialog, stage list and
 * target are used.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

import com.mibetec.dialog.TeamScaleDialog;
import com.mibetec.entity.InvestStageEntity;

import java.util.List;

/**
 * The stage wheel of a financing (state or history): the chosen stage is kept and shown.
 */
class StageSelectListener implements View.OnClickListener {
    private final ProjectFinancingStateEditActivity stateActivity;
    private final ProjectFinancingHistoryEditActivity historyActivity;

    StageSelectListener(ProjectFinancingStateEditActivity activity) {
        this.stateActivity = activity;
        this.historyActivity = null;
    }

    StageSelectListener(ProjectFinancingHistoryEditActivity activity) {
        this.stateActivity = null;
        this.historyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TeamScaleDialog dialog = stateActivity != null ? stateActivity.dialog : historyActivity.dialog;
        List<InvestStageEntity> stages = stateActivity != null ? stateActivity.investStages : historyActivity.investStages;
        // The wheel's selection indexes the editor's investStages, so that list must match the
        // wheel's items and their order.
        InvestStageEntity stage = stages.get(dialog.getSelection());
        // The stage is read before the dialog is dismissed, so the selection comes from the open
        // wheel.
        dialog.dismiss();
        // The state editor stores the stage id on its project and sets the label directly. The
        // history editor stores it on the history and redraws its whole form.
        if (stateActivity != null) {
            stateActivity.project.setStage(stage.getInvestStageId());
            stateActivity.stageText.setText(stage.getInvestStageName());
        } else {
            historyActivity.financingHistory.setStage(stage.getInvestStageId());
            historyActivity.refreshView();
        }
    }
}
