/*
 * Lets the user add or edit one financing history of a project. onCreate decides the mode: an
 * entity passed in the intent means revise, while none means add with a new empty entity. The
 * helper listeners and callbacks in this package all write into the shared historyEntity,
 * financingDate, investOrgs and dialog fields, then call saveDraft to redraw the form. onEditClick
 * validates and calls submitHistory, which sends an add when the id is 0 and a revise otherwise;
 * the callbacks post the result on the event bus and finish the activity.
 */
package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.mibetec.welian.ui.dialog.DateChooseDialog;
import com.mibetec.welian.ui.dialog.SingleRowDialog;
import com.mibetec.welian.ui.view.AddFinancingHistoryView;
import com.pelroren.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;
import java.util.Calendar;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

import de.greenrobot.event.EventBus;

public class ProjectFinancingHistoryEditActivity extends TitleToolBarActivity {

    /**
     * The one entity that all pickers and callbacks edit; onCreate makes sure it is non-null.
     */
    FinancingHistory historyEntity;
    int projectId;
    /**
     * Submit date, built as year-month-11 by DateSelectListener or taken from the entity's own
     * date when editing; it stays null until one of those sets it.
     */
    String financingDate;
    AddFinancingHistoryView addView;
    /**
     * Kept in fields because the selection listeners read getCurrentItem from them when the user
     * confirms.
     */
    SingleRowDialog orgDialog;
    SingleRowDialog stageDialog;

    /**
     * Sent with every result event. onCreate and submitHistory set it to Revise or Add, and
     * DeleteHistoryCallback sets it to Delete.
     */
    ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Add;

    /**
     * Amount units for the picker; starts empty and is filled by InvestOrgLoadCallback.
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
     * The extra keys must match those read in onCreate; a null entity opens the page in add mode.
     */
    public static void jumpToCurrentPage(Context context, FinancingHistory historyEntity, int projectId) {
        Intent intent = new Intent(context, ProjectFinancingHistoryEditActivity.class);
        intent.putExtra("projectHistoryEntity", historyEntity);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    /**
     * Shows what has been chosen so far. The view reads the date as name, the amount unit as
     * investor and the investing organisations as investors.
     */
    final void saveDraft() {
        historyEntity.name = historyEntity.dateText;
        historyEntity.investor = historyEntity.amountUnit;
        historyEntity.investors = historyEntity.investOrgs;
        // The entity date is only filled when it has none; submitHistory overwrites it with
        // financingDate, so the picked date is what gets sent.
        if (historyEntity.date == null && financingDate != null) {
            historyEntity.date = financingDate;
        }
        addView.refresh();
    }

    /**
     * 提交当前融资历史信息
     */
    final void submitHistory() {
        showLoading();
        historyEntity.date = financingDate;
        // An id of 0 means the entity has no server id yet, so it is added; AddHistoryCallback
        // writes the returned id back.
        if (historyEntity.id == 0) {
            operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Add;
            // amountUnit is non-null here because onEditClick returns early when it is null.
            presenter.addFinancingHistory(projectId, historyEntity.stage, historyEntity.amount, historyEntity.amountUnit.id,
                    historyEntity.investOrgs, financingDate, new AddHistoryCallback(this, 1));
        } else {
            operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Revise;
            presenter.reviseFinancingHistory(projectId, historyEntity.id, historyEntity.stage, historyEntity.amount,
                    historyEntity.amountUnit.id, historyEntity.investOrgs, financingDate, new AddHistoryCallback(this, 2));
        }
    }

    /**
     * The typed amount as a whole number; 0 when it is empty or not one.
     */
    static int amountOf(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 删除当前融资历史信息
     */
    final void deleteHistory() {
        showLoading();
        // Sends the id of the entity being edited; the list fragment later removes the row with
        // this same id.
        presenter.deleteFinancingHistory(projectId, historyEntity.id, new DeleteHistoryCallback(this));
    }

    /**
     * The date row: a year and month picker.
     */
    public void showWaitingView() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January is passed as 1; the picker opens at the current
        // year and month.
        showDialog(DateChooseDialog.newInstance(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, false,
                new DateSelectListener(this)));
    }

    /**
     * The delete button asks first.
     */
    protected void showInvestOrgPicker() {
        showDialog(ConfirmAlertDialog.newInstance("确定删除该融资历史吗？", new DeleteConfirmListener(this)));
    }

    /**
     * The amount unit picker over the loaded units.
     */
    public void showInvestOrgDialog() {
        orgDialog = SingleRowDialog.newInstance("金额单位", new InvestOrgSelectListener(this));
        showDialog(orgDialog);
        // The adapter is set after showDialog, over the same investOrgs list the selection
        // listener indexes.
        orgDialog.setAdapter(new InvestOrgWheelAdapter(this, investOrgs));
    }

    public void loadInvestOrgs() {
        DataCache.getInstance().getDataTypeList(new InvestOrgLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_financing_history_edit);
        presenter = new ProjectApi();
        projectId = getIntent().getIntExtra("projectId", 0);
        // Null when the page is opened for adding.
        historyEntity = (FinancingHistory) getIntent().getSerializableExtra("projectHistoryEntity");
        boolean editing = historyEntity != null;
        if (historyEntity == null) {
            historyEntity = new FinancingHistory();
        } else {
            // In edit mode the stored date becomes financingDate, so onEditClick's date check
            // passes without picking again.
            financingDate = historyEntity.date;
            operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Revise;
        }
        // An empty list is created so the later isEmpty checks and the organisation chooser get a
        // list rather than null.
        if (historyEntity.investOrgs == null) {
            historyEntity.investOrgs = new ArrayList<>();
        }
        setTitleText(editing ? "编辑融资历史" : "添加融资历史");
        addView = (AddFinancingHistoryView) findViewById(R.id.financing_history_add_view);
        addView.setData(new FinancingActionListener(this), editing, historyEntity);
        // Registered so onEventMainThread receives the organisations chosen in
        // ChooseInvestOrgActivity; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Redraws once at start so an edited entity's date, unit and organisations are shown.
        saveDraft();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Not private because FinancingActionListener creates it with activity.new; each wheel row
     * shows a stage name.
     */
    class StageWheelAdapter extends AbstractWheelTextAdapter {

        private ArrayList<FinancingStage> stages;

        protected StageWheelAdapter(Context context, ArrayList<FinancingStage> stages) {
            super(context, R.layout.item_wheel_text, 0);
            setItemTextResource(R.id.wheel_item_text);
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
            return stages.get(index).name;
        }
    }

    /**
     * Wheel adapter over investOrgs, showing each entry's name.
     */
    private class InvestOrgWheelAdapter extends AbstractWheelTextAdapter {
        private ArrayList<InvestOrg> orgs;
        protected InvestOrgWheelAdapter(Context context, ArrayList<InvestOrg> orgs) {
            super(context, R.layout.item_wheel_text, 0);
            setItemTextResource(R.id.wheel_item_text);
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

    /**
     * The investing organisations chosen on ChooseInvestOrgActivity.
     */
    public void onEventMainThread(ReviseProjectInfoEventBusEntity event) {
        // The type check matters because the list fragment posts this same event class with the
        // whole history list as its value; only the organisation type is taken.
        if (event != null && event.reviseType == ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectFinancingHistoryInvestOrg
                && event.value instanceof ArrayList) {
            historyEntity.investOrgs = (ArrayList<InvestOrg>) event.value;
            // The typed amount is copied before the redraw, as the other pickers do.
            historyEntity.amount = addView.getAmountText();
            saveDraft();
        }
    }
}
