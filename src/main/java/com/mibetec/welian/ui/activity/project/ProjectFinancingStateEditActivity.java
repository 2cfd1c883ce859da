/*
 * Edits the financing a project seeks, working on the ProjectEntity taken from the intent. The
 * round is picked from a wheel dialog fed by DataCache; the other inputs are read only at save.
 * save validates the inputs, writes them into the project and sends them with
 * ProjectApi.saveFinancing. On success it posts a ReviseProjectInfoEventBusEntity with the
 * resulting project, so open pages can update, and then closes.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp;
import com.mibetec.welian.ui.dialog.SingleRowDialog;
import com.mibetec.welian.util.NumberValidationUtils;
import com.mibetec.welian.util.StageUtils;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

import de.greenrobot.event.EventBus;

/**
 * The financing the project looks for: round, amount, share offered, and whether the financing
 * and the BP are shown to investors.
 */
public class ProjectFinancingStateEditActivity extends TitleToolBarActivity implements View.OnClickListener {

    /**
     * Taken from the intent. chooseStage and save write into it, and other screens learn of the
     * result only through the event that save posts.
     */
    private ProjectEntity project;
    private TextView stageText;
    private EditText amountInput;
    private EditText shareInput;
    private CheckBox openCheck;
    private CheckBox bpVisibleCheck;
    /**
     * Kept in a field because its own click listener reads the wheel's current item from it.
     */
    private SingleRowDialog stageDialog;

    public static void jumpToCurrentPage(Context context, ProjectEntity project) {
        Intent intent = new Intent(context, ProjectFinancingStateEditActivity.class);
        intent.putExtra("project", project);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_financing_state_edit);
        setTitleText("融资需求");
        project = (ProjectEntity) getIntent().getSerializableExtra("project");
        // A missing project closes the page before any view is bound.
        if (project == null) {
            finish();
            return;
        }
        stageText = (TextView) findViewById(R.id.financing_stage_text);
        amountInput = (EditText) findViewById(R.id.financing_amount_input);
        shareInput = (EditText) findViewById(R.id.financing_share_input);
        openCheck = (CheckBox) findViewById(R.id.financing_open_check);
        bpVisibleCheck = (CheckBox) findViewById(R.id.financing_bp_visible_check);
        findViewById(R.id.financing_stage_layout).setOnClickListener(this);
        findViewById(R.id.financing_save).setOnClickListener(this);
        // A stage of 0 or less means none is chosen, so the label keeps its layout text.
        if (project.stage > 0) {
            stageText.setText(StageUtils.getStageText(this, project.stage));
        }
        amountInput.setText(project.amount);
        // A ratio of 0 is left blank. Otherwise it is shown through retainTwoDecimal.
        if (project.equityRatio > 0) {
            shareInput.setText(NumberValidationUtils.retainTwoDecimal(project.equityRatio));
        }
        // A flag of 1 means on, and any other value shows unchecked.
        openCheck.setChecked(project.isOpenFinancing == 1);
        bpVisibleCheck.setChecked(project.bpVisible == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.financing_stage_layout:
                chooseStage();
                break;
            case R.id.financing_save:
                save();
                break;
        }
    }

    private void chooseStage() {
        // Loading shows while DataCache supplies the stage list, and a fresh dialog is built on
        // each tap.
        showLoading();
        DataCache.getInstance().getDataTypeList(new DataCache.DataCacheCallback<DataTypeListResp>() {
            @Override
            public void onLoaded(DataTypeListResp response) {
                hideLoading();
                // A null or empty list only shows a toast and leaves the current stage untouched.
                if (response == null || response.financingStages == null || response.financingStages.isEmpty()) {
                    ToastUtils.showToast("请求融资阶段失败,请重试");
                    return;
                }
                final ArrayList<FinancingStage> stages = response.financingStages;
                stageDialog = SingleRowDialog.newInstance("融资阶段", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The wheel index maps straight into stages because the adapter lists them
                        // in the same order. Example: the third row gives index 2, so
                        // stages.get(2) is chosen and its id becomes project.stage.
                        FinancingStage stage = stages.get(stageDialog.getCurrentItem());
                        // The stage is written into the project at once, before save, and save's
                        // first check reads it from there.
                        project.stage = stage.id;
                        stageText.setText(stage.name);
                    }
                });
                showDialog(stageDialog);
                stageDialog.setAdapter(new StageAdapter(ProjectFinancingStateEditActivity.this, stages));
            }
        });
    }

    /**
     * The round and amount are needed, and the share must be a number between 0.01 and 99.99.
     */
    private void save() {
        String amount = amountInput.getText().toString().trim();
        String share = shareInput.getText().toString().trim();
        // The checks run in order; the first failure shows its toast and stops. Nothing is written
        // to project until all checks pass.
        if (project.stage <= 0) {
            ToastUtils.showToast("请选择融资阶段");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast("请输入融资金额");
            return;
        }
        if (TextUtils.isEmpty(share)) {
            ToastUtils.showToast("请输入出让股份");
            return;
        }
        // Only text that isRealNumber accepts reaches parseDouble.
        if (!NumberValidationUtils.isRealNumber(share)) {
            ToastUtils.showToast("出让股份输入格式不正确");
            return;
        }
        double ratio = Double.parseDouble(share);
        // Both limits are inclusive. Example: "12.5", "0.01" and "99.99" pass, while "0" and "100"
        // fail.
        if (ratio > 99.99 || ratio < 0.01) {
            ToastUtils.showToast("出让股份输入的数值需要在0到100之间");
            return;
        }
        // These fields are set before the request, so they stay changed in this page's project
        // whatever the request returns.
        project.amount = amount;
        project.equityRatio = ratio;
        project.isOpenFinancing = openCheck.isChecked() ? 1 : 0;
        project.bpVisible = bpVisibleCheck.isChecked() ? 1 : 0;
        showLoading();
        new ProjectApi().saveFinancing(project.pid, project.stage, amount, ratio, project.isOpenFinancing, project.bpVisible,
                new NetCallback<ApiResponse<ProjectEntity>>() {
                    @Override
                    public boolean onSuccess(int code, int extra, int resCode, ApiResponse<ProjectEntity> response, ResponseInfo info) {
                        // The server's project replaces the local one when the response carries
                        // it. Otherwise the locally edited project is posted.
                        if (response != null && response.data != null) {
                            project = response.data;
                        }
                        // The event carries the revise type, the pid and the project, so listening
                        // pages can update without reloading.
                        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                                ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseFinancingInfoAndState, project.pid, project));
                        ToastUtils.showToast("保存成功");
                        finish();
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    /**
     * Wheel adapter that shows each stage's name. Its rows follow the list order that chooseStage
     * indexes by.
     */
    private class StageAdapter extends AbstractWheelTextAdapter {
        private ArrayList<FinancingStage> stages;

        StageAdapter(Context context, ArrayList<FinancingStage> stages) {
            // Uses the item_textview_big layout with no text view id; setItemTextResource then
            // names tv_title as the view that receives getItemText.
            super(context, R.layout.item_textview_big, 0);
            setItemTextResource(R.id.tv_title);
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
}
