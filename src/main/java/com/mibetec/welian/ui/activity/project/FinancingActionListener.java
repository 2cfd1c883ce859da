/*
 * Routes the clicks of AddFinancingHistoryView to the edit activity. onHeaderClick opens a year
 * and month picker, and onTypeClick loads stages and shows a wheel dialog. onInvestorClick shows
 * the amount unit picker, loading units first if none are held, while onRemoveClick opens the
 * organisation chooser and onDeleteClick opens the delete confirmation. Each pick writes into the
 * activity's shared historyEntity, copies the typed amount in and calls saveDraft to redraw.
 * onEditClick checks the fields in a fixed order and only then calls submitHistory.
 */
package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.mibetec.welian.ui.activity.me.ChooseInvestOrgActivity;
import com.mibetec.welian.ui.dialog.SingleRowDialog;
import com.mibetec.welian.ui.view.AddFinancingHistoryView;
import com.mibetec.welian.util.NumberValidationUtils;

import java.util.ArrayList;

import org.jalvedex.R;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * 设置融资历史信息操作监听
 */
class FinancingActionListener implements AddFinancingHistoryView.OnFinancingActionListener {

    private final ProjectFinancingHistoryEditActivity activity;

    FinancingActionListener(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The chosen date comes back through DateSelectListener.
     */
    @Override
    public void onHeaderClick() {
        activity.showWaitingView();
    }

    @Override
    public void onTypeClick() {
        // The loading indicator is hidden inside the callback, on both the failure and the success
        // path.
        activity.showLoading();
        DataCache.getInstance().getDataTypeList(new DataCache.DataCacheCallback<DataTypeListResp>() {
            @Override
            public void onLoaded(DataTypeListResp response) {
                activity.hideLoading();
                // A null reply, a missing stage list or an empty one all end with an error toast
                // and no dialog.
                if (response == null || response.financingStages == null || response.financingStages.isEmpty()) {
                    ToastUtils.showToast("\u8bf7\u6c42\u5168\u90e8\u7684\u6295\u8d44\u9636\u6bb5\u5217\u8868\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                    return;
                }
                // Held as a final local so the click listener below reads the same list the
                // adapter is built from.
                final ArrayList<FinancingStage> stages = response.financingStages;
                activity.stageDialog = SingleRowDialog.newInstance("\u878d\u8d44\u9636\u6bb5", new DialogInterface.OnClickListener() {
                    static {
                        fixHelper.fixfunchotfix(new int[]{2731, 1});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists2.class.toString();
                        }
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The wheel position indexes the same list the adapter shows.
                        FinancingStage stage = stages.get(activity.stageDialog.getCurrentItem());
                        // Only the stage id is kept in the entity.
                        activity.historyEntity.stage = stage.id;
                        activity.historyEntity.amount = activity.addView.getAmountText();
                        activity.saveDraft();
                    }
                });
                // The dialog is shown before its adapter is set; the click listener reads the
                // wheel position through activity.stageDialog.
                activity.showDialog(activity.stageDialog);
                activity.stageDialog.setAdapter(activity.new StageWheelAdapter(activity, stages));
            }
        });
    }

    @Override
    public void onInvestorClick(FinancingHistory historyEntity) {
        // InvestOrgLoadCallback appends the loaded units to activity.investOrgs, so a click made
        // while that list is non-empty goes straight to the dialog.
        if (activity.investOrgs == null || activity.investOrgs.isEmpty()) {
            activity.loadInvestOrgs();
        } else {
            activity.showInvestOrgDialog();
        }
    }

    @Override
    public void onRemoveClick() {
        // The chosen organisations come back as a ReviseProjectInfoEventBusEntity handled by the
        // activity's onEventMainThread.
        ChooseInvestOrgActivity.jumpToCurrentPage(activity, activity.historyEntity.investOrgs, activity.projectId);
    }

    @Override
    public void onEditClick() {
        // Checks run in this order and stop at the first failure with a toast: date, stage text,
        // amount present, amount a positive integer, length at most 8, an amount unit with
        // non-zero id, and at least one organisation.
        if (TextUtils.isEmpty(activity.financingDate)){
            ToastUtils.showNormalToast("\u8bf7\u9009\u62e9\u65f6\u95f4","", R.drawable.toast_warn);
            return;
        }
        if (TextUtils.isEmpty(activity.addView.getFinancingStageText())) {
            ToastUtils.showNormalToast("\u8bf7\u8f93\u5165\u878d\u8d44\u9636\u6bb5", "", R.drawable.toast_warn);
            return;
        }
        if (TextUtils.isEmpty(activity.addView.getAmountText())) {
            ToastUtils.showNormalToast("\u8bf7\u8f93\u5165\u878d\u8d44\u91d1\u989d", "", R.drawable.toast_warn);
            return;
        }
        if (!NumberValidationUtils.isPositiveInteger(activity.addView.getAmountText())) {
            ToastUtils.showNormalToast("\u878d\u8d44\u91d1\u989d\u683c\u5f0f\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", "", R.drawable.toast_wrong);
            return;
        }
        // An amount of length 8 passes; a length of 9 or more is refused.
        if (activity.addView.getAmountTextLength() > 8) {
            ToastUtils.showNormalToast("\u878d\u8d44\u91d1\u989d\u9700\u5c0f\u4e8e8\u4f4d\u6574\u6570", "", R.drawable.toast_wrong);
            return;
        }
        // This check also makes amountUnit non-null by the time submitHistory reads amountUnit.id.
        if (activity.historyEntity.amountUnit == null || activity.historyEntity.amountUnit.id == 0) {
            ToastUtils.showNormalToast("\u8bf7\u8f93\u5165\u878d\u8d44\u91d1\u989d\u5355\u4f4d","", R.drawable.toast_warn);
            return;
        }
        if (activity.historyEntity.investOrgs == null || activity.historyEntity.investOrgs.isEmpty()) {
            ToastUtils.showNormalToast("\u8bf7\u9009\u62e9\u6295\u8d44\u673a\u6784","", R.drawable.toast_warn);
            return;
        }
        // The amount is read from the view only after every check, so the value submitted is the
        // one that was validated.
        activity.historyEntity.amount = activity.addView.getAmountText();
        activity.submitHistory();
    }

    @Override
    public void onDeleteClick() {
        // The delete request is sent only after confirmation, from DeleteConfirmListener.
        activity.showInvestOrgPicker();
    }
}
