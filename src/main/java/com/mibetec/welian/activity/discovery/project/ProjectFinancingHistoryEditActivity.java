/*
 * Lets the user create or revise one financing-history entry of a project and submit it through
 * the project info model. start() packs the entry, which may be null, and the project id into the
 * intent. initData() then picks Add or Revise mode, derives investDate from the entry's time,
 * fills the stage list and renders everything through AddFinancingHistoryView. Changes made on
 * other screens arrive as EventBus events on the main thread and are merged into financingHistory
 * before refreshView() redraws. Saving and deleting both go through
 * addOrDeleteOrReviseFinancingHistory, with the operation code chosen from the entry's financing
 * id.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.dialog.DateDialog;
import com.mibetec.dialog.TeamScaleDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.dialog.DateDialogDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.ProjectFinancingHistoryEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.DateUtils2;
import com.mibetec.view.AddFinancingHistoryView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jalvedex.selfui.view.wheel.adapters.AbstractWheelTextAdapter;

public class ProjectFinancingHistoryEditActivity extends BaseActivity{
    private static final String TAG = ProjectFinancingHistoryEditActivity.class.getSimpleName();

    public static final String EXTRA_PROJECT_PROGRESS_ENTITY = "projectProgressEntity";
    public static final String EXTRA_PROJECT_ID = "projectId";

    private TopTitleView topTitleView;
    /**
     * Re-bound on every refreshView() call with a fresh listener, the revise flag and
     * financingHistory.
     */
    AddFinancingHistoryView addView;

    /**
     * Stays Add unless initData() finds a non-null entry in the intent; saveHistory() sets it
     * again from the financing id, and refreshView() reads it to decide the revise flag.
     */
    ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Add;
    /**
     * The record being edited; the event handlers mutate this instance in place, and the same
     * instance is sent to the model on save or delete.
     */
    FinancingHistoryEntity financingHistory;

    private int projectId;
    TeamScaleDialog dialog;
    private IGetProjectInfoModel projectInfoModel;
    /**
     * Assigned in this class only by initData(), for a revised entry whose time parses; otherwise
     * it is still null here when save or delete pass it to the model.
     */
    String investDate;
    /**
     * Built in initData() with each stage's array index as its id, so ids run from 0 to length
     * minus 1 in resource order.
     */
    List<InvestStageEntity> investStages = new ArrayList<InvestStageEntity>();

    public static void start(final Context context, FinancingHistoryEntity historyEntity, final int projectId) {
        Intent it = new Intent(context, ProjectFinancingHistoryEditActivity.class);
        // The cast selects the Serializable overload; a null entry still creates the key, so
        // hasExtra() is true, getSerializableExtra() returns null and initData() enters Add mode.
        it.putExtra(EXTRA_PROJECT_PROGRESS_ENTITY, (Serializable) historyEntity);
        it.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startActivity(it);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_add_financing_history);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        addView = (AddFinancingHistoryView) findViewById(R.id.mAddView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registered before any early close(), so the unregister in onDestroy() always has a
        // matching registration.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // Both keys must be present; otherwise the screen closes without loading anything.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_PROJECT_PROGRESS_ENTITY) && getIntent().hasExtra(EXTRA_PROJECT_ID)) {
            projectInfoModel = new GetProjectInfoModelImpl();
            projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);

            // A missing id falls back to 0, and 0 closes the screen because every model call here
            // takes projectId.
            if(projectId == 0){
                close();
                return ;
            }

            if(getIntent().getSerializableExtra(EXTRA_PROJECT_PROGRESS_ENTITY) == null){
                this.operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Add;
                this.financingHistory = new FinancingHistoryEntity();
                this.financingHistory.setStage(-1); // -1 表示未选择阶段
                this.setTopTitle("");
            }
            else {
                // A non-null entry is edited in place, and its own financing id later decides
                // between operation 1 and 2.
                this.operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Revise;
                this.financingHistory = (FinancingHistoryEntity)getIntent().getSerializableExtra(EXTRA_PROJECT_PROGRESS_ENTITY);

                if(!TextUtils.isEmpty(financingHistory.getTime())){
                    // If the time is empty or does not parse, investDate is left unchanged.
                    Date time = DateUtils2.parseDate(financingHistory.getTime(), "");
                    if(time != null){
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(time);


                        // Calendar.MONTH is zero-based, so an index above 8 is October or later
                        // and already has two digits, while earlier months get a leading zero. For
                        // example, index 2 yields year-03-11 and index 10 yields year-11-11; the
                        // day part is always 11.
                        int month = calendar.get(Calendar.MONTH);
                        if (month > 8) {
                            investDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-11";

                        } else {
                            investDate = calendar.get(Calendar.YEAR) + "-0" + (calendar.get(Calendar.MONTH) + 1) + "-11";

                        }

                    }

                }
                this.setTopTitle("");
            }


            // Labels come from the financing_stages resource array in order.
            String[] stages = getResources().getStringArray(R.array.financing_stages);
            if(stages != null){
                for(int i = 0, l = stages.length; i < l; i++){
                    InvestStageEntity investStage = new InvestStageEntity();
                    investStage.setInvestStageName(stages[i]);
                    investStage.setInvestStageId(i);
                    investStages.add(investStage);
                }
            }

            // Reached only on the success path; both close() branches skip drawing.
            refreshView();
        }
        else {
            close();
        }
    }

    /** 事件处理 */
    public void onEventMainThread(ReviseProjectInfoEventBusEntity eventEntity){
        // Events whose revise type has no case here are ignored.
        switch (eventEntity.getReviseType()){
            case AddOReviseProjectFinancingAmount:
                // Only the amount and its unit are copied from the posted entry; a null payload
                // leaves the record and the view untouched.
                FinancingHistoryEntity history = (FinancingHistoryEntity) eventEntity.getObject();

                if(history != null){
                    financingHistory.setAmountunit(history.getAmountunit());
                    financingHistory.setAmount(history.getAmount());
                    refreshView();
                }

                break;
            case ReviseProjectFinancingHistoryInvestOrg://修改投资机构
                // The payload replaces the whole investment-firm list and must be an ArrayList for
                // the cast to succeed.
                List entity = (List) eventEntity.getObject();
                financingHistory.setInvestfirms((ArrayList)entity);

                refreshView();
                break;
        }
    }

    /**
     * Package-private, so the listener classes in this package that are built with this activity
     * can call it.
     */
    final void refreshView(){
        boolean isRevise = false;

        // Only Revise sets the flag; Add and any other value leave it false.
        switch (operateType){
            case Revise:
                isRevise = true;
                break;
        }

        addView.setData(new FinancingHistoryViewListener(this), isRevise, financingHistory);
        addView.bindData();
    }

    /**
     * The argument becomes the descriptor's second text; both callers in initData() pass an empty
     * string.
     */
    public void setTopTitle(String time){

        TopTitleDescriptor titleDescriptor = new TopTitleDescriptor(
                "", time, "", true, false, false);
        TopTitleListener titleListener= new TopTitleListener(this);
        topTitleView.bind(titleDescriptor, titleListener);
        topTitleView.refresh();
    }

    protected void showDateDialog(){
        // The first argument is six years before the current year; the dialog is not kept in a
        // field, and its pick goes only to DatePickListener.
        DateDialogDescriptor dateDescriptor = new DateDialogDescriptor(Calendar.getInstance().get(Calendar.YEAR) - 6, 7, false);
        new DateDialog(this,  new DatePickListener(this), dateDescriptor);
    }

    // 操作类型：1 新增，2 修改，3 删除
    final void saveHistory(){
        // The progress indicator is shown before the request, and SaveHistoryCallback receives the
        // operation code along with this activity.
        showProgress();

        int operation;
        // An id of 0 selects operation 1 and Add, and any other id selects 2 and Revise, so an
        // entry opened for revision but lacking an id is still sent as new.
        if(financingHistory.getFinancingid() == 0){
            operation = 1;
            operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Add;
        }
        else {
            operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Revise;
            operation = 2;
        }
        projectInfoModel.addOrDeleteOrReviseFinancingHistory(operation, projectId, financingHistory, investDate, new SaveHistoryCallback(this, operation));
    }

    final void deleteHistory(){
        showProgress();
        // Operation 3 sends the same record and investDate that a save would, so the model
        // receives the full entry even for a delete.
        projectInfoModel.addOrDeleteOrReviseFinancingHistory(3, projectId, financingHistory, investDate, new DeleteHistoryCallback(this));
    }

    protected void showDeleteConfirm(){
        // Confirming the dialog goes to DeleteConfirmListener, which holds this activity.
        YesOrNoDialogEntity confirmDialogEntity = new YesOrNoDialogEntity("", "", "", "");
        new YesOrNoDialog(this, confirmDialogEntity, new DeleteConfirmListener(this));
    }

    /**
     * Wheel adapter over a stage list that reuses the city_holo_layout row and its city_name text
     * view for each label.
     */
    class InvestStageWheelAdapter extends AbstractWheelTextAdapter {
        private List<InvestStageEntity> stages;

        protected InvestStageWheelAdapter(Context context, List<InvestStageEntity> stages) {
            super(context, R.layout.city_holo_layout,
                    0);
            setItemTextResource(R.id.city_name);

            // Keeps a reference to the caller's list, not a copy.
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

        // Page timing is reported to StatisticsAgent in onResume() and onPause() as a pair.
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        StatisticsAgent.onPagePause(this);
    }
}
