package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.mibetec.welian.ui.dialog.SingleRowDialog;
import com.mibetec.welian.ui.view.AddFinancingHistoryView;
import com.pelroren.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

/**
 * Screen for adding or editing one financing-history record of a project. The listener and
 * callback classes in this package read and write its package-private fields directly.
 */
public class ProjectFinancingHistoryEditActivity extends TitleToolBarActivity {

    FinancingHistory historyEntity;
    int projectId;
    String financingDate;
    AddFinancingHistoryView addView;
    SingleRowDialog orgDialog;
    SingleRowDialog stageDialog;

    /**
     * Starts as Add. The delete callback switches it to Delete before posting, so subscribers
     * learn what happened from this field.
     */
    ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Add;

    /**
     * Starts empty and is only appended to by InvestOrgLoadCallback. While it is empty, tapping
     * the investor row triggers a load instead of opening the dialog.
     */
    ArrayList<InvestOrg> investOrgs = new ArrayList<>();

    private ProjectApi presenter;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{3064, 3065, 3066, 3067, 3068, 3069, 3070, 3071, 3072, 3073});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The extra keys "projectHistoryEntity" and "projectId" form the contract with whatever reads
     * this intent. Renaming one side alone drops the value.
     */
    public static void jumpToCurrentPage(Context context, FinancingHistory historyEntity, int projectId) {
        Intent intent = new Intent(context, ProjectFinancingHistoryEditActivity.class);
        intent.putExtra("projectHistoryEntity", historyEntity);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    final native void saveDraft();
    /**
     * 提交当前融资历史信息
     */
    final native void submitHistory();
    /**
     * 删除当前融资历史信息
     */
    final native void deleteHistory();

    protected native void showWaitingView();

    protected native void showInvestOrgPicker();
    public native void showInvestOrgDialog();
    public native void loadInvestOrgs();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    /**
     * Wheel adapter over the stage list held by reference. Its item count and labels follow that
     * list, so the list must not change while the wheel is shown.
     */
    class StageWheelAdapter extends AbstractWheelTextAdapter {

        private ArrayList<FinancingStage> stages;

        protected StageWheelAdapter(Context context, ArrayList<FinancingStage> stages) {
            super(context, 2130968705, 0);
            setItemTextResource(2131690181);
            this.stages = stages;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return stages.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Shows the stage's name. A null element at index throws here.
            return stages.get(index).name;
        }
    }

    /**
     * Same layout and text view as StageWheelAdapter, but labels come from each investment
     * organisation's name.
     */
    private class InvestOrgWheelAdapter extends AbstractWheelTextAdapter {
        private ArrayList<InvestOrg> orgs;
        protected InvestOrgWheelAdapter(Context context, ArrayList<InvestOrg> orgs) {
            super(context, 2130968705, 0);
            setItemTextResource(2131690181);
            this.orgs = orgs;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return orgs.size();
        }

        @Override
        protected CharSequence getItemText(int i) {
            return orgs.get(i).name;
        }
    }

    public native void onEventMainThread(ReviseProjectInfoEventBusEntity event);
}
