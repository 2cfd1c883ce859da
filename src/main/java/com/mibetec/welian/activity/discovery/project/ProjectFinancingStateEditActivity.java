/*
 * Edits a project's current financing state, meaning its stage, its amount with a unit and its
 * offered share, and submits or cancels it through the project info model. initData() reads the
 * ProjectEntity from the intent, loads the stage choices and fills the fields. The stage row opens
 * a wheel dialog, the amount row opens ProjectFinancingWriteActivity, and an
 * AddOReviseProjectFinancingAmount event later updates project and the amount label. Save checks
 * the fields in a fixed order, stops at the first failure with a toast, then writes the share into
 * project and calls saveFinancing(). Delete first asks for confirmation through a dialog whose
 * listener holds this activity.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.dialog.TeamScaleDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.FinancingStageFormatter;
import com.mibetec.utility.NumberFormatChecker;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

public class ProjectFinancingStateEditActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_PROJECT_ENTITY = "projectEntity";
    private TopTitleView topTitleView;
    private RelativeLayout stageLayout;
    private RelativeLayout amountLayout;
    /**
     * Package-private; a local variable of the same name inside initData() shadows it, hence the
     * this. qualifier there.
     */
    TextView stageText;
    private TextView amountText;
    private EditText shareText;
    private Button saveButton;
    private Button deleteButton;

    /**
     * Working copy taken from the intent; onClick() and the event handler change it, and
     * saveFinancing() and cancelFinancing() read from it.
     */
    ProjectEntity project;
    TeamScaleDialog dialog;
    private IGetProjectInfoModel projectInfoModel;
    /**
     * Filled in initData() from FinancingStageFormatter and handed by reference to each stage
     * wheel adapter.
     */
    List<InvestStageEntity> investStages = new ArrayList<InvestStageEntity>();

    public static void start(final Context context, ProjectEntity project) {
        Intent it = new Intent(context, ProjectFinancingStateEditActivity.class);
        // Read back in initData() with getSerializableExtra(), and a null value there closes the
        // screen.
        it.putExtra(EXTRA_PROJECT_ENTITY, project);
        context.startActivity(it);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_financing_editor);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        stageLayout = (RelativeLayout) findViewById(R.id.mFinancingStageLayout);
        amountLayout = (RelativeLayout) findViewById(R.id.mFinancingAmountLayout);
        stageText = (TextView) findViewById(R.id.mFinancingStageText);
        amountText = (TextView) findViewById(R.id.mFinancingAmountText);
        shareText = (EditText) findViewById(R.id.mShareText);
        saveButton = (Button) findViewById(R.id.mSave);
        deleteButton = (Button)findViewById(R.id.mDelete);


        // The two rows and two buttons all route to onClick(), which dispatches on view id.
        stageLayout.setOnClickListener(this);
        amountLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registration and the title come before the intent check, so onDestroy() always
        // unregisters a real registration, even after an early close().
        de.greenrobot.event.EventBus.getDefault().register(this);
        setTopTitle();

        if (getIntent() != null && getIntent().hasExtra(EXTRA_PROJECT_ENTITY) && getIntent().getSerializableExtra(EXTRA_PROJECT_ENTITY) != null) {
            project = (ProjectEntity)getIntent().getSerializableExtra(EXTRA_PROJECT_ENTITY);
            this.projectInfoModel = new GetProjectInfoModelImpl();
            investStages.clear();
            investStages.addAll(FinancingStageFormatter.getInvestStages(this));

            // A missing amount, or a unit that is null or has id 0, leaves the amount label empty.
            // The stage label is set only in the other branch, so a stage with no amount shows
            // blank here.
            if(TextUtils.isEmpty(project.getAmount()) || project.getAmountunit() == null || project.getAmountunit().id == 0){
                amountText.setText("");
            }
            else {
                String stageText = FinancingStageFormatter.getStageName(this, project.stage);
                this.stageText.setText(stageText);
                amountText.setText(project.getAmount() + project.getAmountunit().name);
            }

            // A share of zero or below shows as an empty field, which the save checks then reject
            // until the user types a value.
            if(project.getShare() > 0){
                shareText.setText(com.mibetec.utility.NumberFormatChecker.formatShare(project.getShare()));
            }
            else {
                shareText.setText("");
            }

            // The delete button appears only for status 1; every other status hides it.
            if (project.status == 1){
                deleteButton.setVisibility(View.VISIBLE);
            }else{
                deleteButton.setVisibility(View.GONE);
            }

        }
        else {
            close();
        }
    }

    /** 事件处理 */
    public void onEventMainThread(ReviseProjectInfoEventBusEntity eventEntity){
        switch (eventEntity.getReviseType()){
            case AddOReviseProjectFinancingAmount:
                // The unit is taken even when the amount is rejected, while the amount and its
                // label change only for a non-empty numeric amount. For example, "12" updates
                // both, while "abc" updates only the unit.
                FinancingHistoryEntity history = (FinancingHistoryEntity) eventEntity.getObject();

                if(history != null){
                    project.setAmountunit(history.getAmountunit());

                    if(!TextUtils.isEmpty(history.getAmount()) && StringUtils.isNumeric(history.getAmount())) {
                        project.setAmount(history.getAmount());
                        amountText.setText(history.getAmount() + history.getAmountunit().name);
                    }
                }

                break;
        }
    }

    /**
     * All three texts are empty; StateTopTitleListener receives this activity to handle title
     * actions.
     */
    public void setTopTitle(){
        TopTitleDescriptor titleDescriptor = new TopTitleDescriptor(
                "", "", "", true, false, false);
        StateTopTitleListener topTitleListener = new StateTopTitleListener(this);
        topTitleView.bind(titleDescriptor, topTitleListener);
        topTitleView.refresh();
    }

    private void saveFinancing(){
        showProgress();

        // Private and called only after the onClick() checks pass, so the unit here is non-null
        // with a non-zero id and share already holds the parsed value.
        projectInfoModel.saveFinancing(project.getAmount(), project.getAmountunit().id, project.getPid(), project.getShare(), project.getStage(), new SaveFinancingCallback(this));
    }

    final void cancelFinancing(){
        showProgress();
        // Package-private; only the project id is sent, and the local stage, amount and share stay
        // as they are.
        projectInfoModel.cancelFinancing(project.getPid(), new CancelFinancingCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mFinancingStageLayout:
                showStageDialog();
                break;
            case R.id.mFinancingAmountLayout:
                // A fresh entry carries the current unit and amount to the write screen; project
                // changes only when the amount event arrives back in onEventMainThread().
                FinancingHistoryEntity entity = new FinancingHistoryEntity();
                entity.setAmountunit(project.getAmountunit());
                if(!TextUtils.isEmpty(project.getAmount())) {
                    entity.setAmount("" + project.getAmount());
                }
                else {
                    entity.setAmount("");
                }
                ProjectFinancingWriteActivity.start(this, entity);
                break;
            case R.id.mSave:
                // The checks run in this order, and the first failure shows its toast and returns:
                // a stage is chosen (not negative), an amount is present, a unit is set with a
                // non-zero id, a share is present, the share is decimal and the share is in range.
                if(project.getStage() < 0){
                    showToast("");
                    return ;
                }

                if(TextUtils.isEmpty(project.getAmount())){
                    showToast("");
                    return ;
                }

                if(project.getAmountunit() == null || project.getAmountunit().id == 0){
                    showToast("");
                    return ;
                }

                if(TextUtils.isEmpty(shareText.getText().toString().trim())){
                    showToast("请输入出让股份");
                    return ;
                }

                if(!com.mibetec.utility.NumberFormatChecker.isDecimal(shareText.getText().toString().trim())){
                    showToast("出让股份输入格式不正确");
                    return ;
                }
                float share = Float.parseFloat(shareText.getText().toString().trim());
                // Values above 99.99 or below 0.01 are rejected. For example, 100 fails, while 50
                // passes and is stored by setShare() before the request.
                if(share > 99.99 || share < 0.01){
                    showToast("出让股份输入的数值需要在0到100之间");
                    return ;
                }

                project.setShare(share);
                saveFinancing();
                break;
            case R.id.mDelete:
                showDeleteConfirm();
                break;
        }
    }

    public void showStageDialog(){

        // Each tap creates a new dialog, kept in the package-private dialog field; the wheel
        // adapter is attached after show().
        dialog = new TeamScaleDialog(this);
        dialog.setTitleText("");
        dialog.show();

        InvestStageWheelAdapter stageAdapter = new InvestStageWheelAdapter(this, investStages);
        dialog.setAdapter(stageAdapter);

        dialog.setConfirmListener(new StageSelectListener(this));
        dialog.setCancelListener(new StageDialogDismissListener(this));
    }

    public void  showDeleteConfirm(){
        // DeleteFinancingConfirmListener holds this activity, and package-private
        // cancelFinancing() is reachable from it.
        YesOrNoDialogEntity confirmDialogEntity = new YesOrNoDialogEntity("", "", "", "");
        new YesOrNoDialog(this, confirmDialogEntity, new DeleteFinancingConfirmListener(this));
    }

    /**
     * Stage wheel adapter that reads names from the shared investStages list by index, on the
     * city_holo_layout row.
     */
    private class InvestStageWheelAdapter extends AbstractWheelTextAdapter {
        private List<InvestStageEntity> stages;

        protected InvestStageWheelAdapter(Context context, List<InvestStageEntity> stages) {
            super(context, R.layout.city_holo_layout,
                    0);
            setItemTextResource(R.id.city_name);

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
            return stages.get(index).getInvestStageName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired page-resume and page-pause reports to StatisticsAgent.
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        StatisticsAgent.onPagePause(this);
    }
}
