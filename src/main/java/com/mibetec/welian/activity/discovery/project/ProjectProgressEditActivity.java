/*
 * Opens a screen for adding or editing one project history entry for a project id taken from the
 * launching intent. initData picks Add or Revise mode from whether a serialized entity was passed,
 * sets the matching title, stamps the project id onto the entity and hands it to the
 * AddProgressView together with a callback object. That view and the helper listener classes then
 * drive saveProgress, deleteProgress, showDatePicker and confirmDelete. The shared operateType
 * field records the mode, and saveProgress sets it again from the entity's hid just before the
 * request goes out.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.AddProjectHistoryDescriptor;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.entity.dialog.DateDialogDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.ProjectHistoryEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.dialog.DateDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.view.AddProgressView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;

import java.util.Calendar;

public class ProjectProgressEditActivity extends BaseActivity {

    private static final String TAG = ProjectProgressEditActivity.class.getSimpleName();

    public static final String EXTRA_PROGRESS_ENTITY = "projectProgressEntity";
    public static final String EXTRA_PROJECT_ID = "projectId";
    AddProgressView addProgressView;
    private TopTitleView topTitle;

    ProjectProgressEntity progressEntity;
    private int projectId;
    /**
     * Defaults to Add, and both initData and saveProgress overwrite it.
     */
    ProjectHistoryEventBusEntity.HistoryOperateType operateType= ProjectHistoryEventBusEntity.HistoryOperateType.Add;

    /** The name most callers use for start. */
    public static void jumpToCurrentPage(Context context,ProjectProgressEntity entity,int pid) {
        start(context, entity, pid);
    }

    /**
     * Both extras are put even when entity is null, because initData needs both keys present and
     * treats a null entity as the Add case.
     */
    public static void start(Context context,ProjectProgressEntity entity,int pid){
        Intent intent=new Intent(context,ProjectProgressEditActivity.class);
        intent.putExtra(EXTRA_PROGRESS_ENTITY,entity);
        intent.putExtra(EXTRA_PROJECT_ID,pid);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_add_progress);
    }

    @Override
    protected void initViews() {
        topTitle=(TopTitleView)findViewById(R.id.mTopTitle);
        addProgressView=(AddProgressView)findViewById(R.id.mAddView);
    }

    @Override
    protected void initData() {
        // A missing intent or either missing extra closes the screen before any view is set up, so
        // setupAddView never runs without data.
        if(getIntent()==null||!getIntent().hasExtra(EXTRA_PROGRESS_ENTITY)||!getIntent().hasExtra(EXTRA_PROJECT_ID)){
            close();
        }
        else{
            projectId= getIntent().getIntExtra(EXTRA_PROJECT_ID,0);
            // A project id of 0, which is also getIntExtra's fallback, counts as missing.
            if(projectId==0){
                close();
            }
            else {

                if(getIntent().getSerializableExtra(EXTRA_PROGRESS_ENTITY)==null){
                    this.operateType= ProjectHistoryEventBusEntity.HistoryOperateType.Add;
                    progressEntity=new ProjectProgressEntity();
                    showTitle("添加项目历程");
                }
                else{
                    this.operateType= ProjectHistoryEventBusEntity.HistoryOperateType.Revise;
                    progressEntity=(ProjectProgressEntity)getIntent().getSerializableExtra(EXTRA_PROGRESS_ENTITY);
                    showTitle("编辑项目历程");
                }
                // Runs on both branches, so a new entity and an edited one both carry the project
                // id the screen was opened for.
                progressEntity.setPid(projectId);
                setupAddView();
            }
        }
    }

    /**
     * Turns operateType into the isRevise flag for the descriptor, and any value other than Revise
     * is treated as Add. It reads progressEntity and addProgressView, so it must run after the
     * views are found and after initData has assigned the entity.
     */
    final void setupAddView(){
        boolean isRevise=false;
        switch (operateType){
            case Revise:
                isRevise=true;
                break;
            case Add:
            default:
                break;
        }
        AddProjectHistoryDescriptor descriptor=new AddProjectHistoryDescriptor(isRevise);
        addProgressView.setData(new ProgressEditCallback(this),descriptor,progressEntity);
        addProgressView.refresh();
    }

    public void showTitle(String title){
        // Only the title text varies between the add and edit modes, and the other descriptor
        // arguments stay fixed.
        TopTitleDescriptor descriptor=new TopTitleDescriptor("",title,"",true,false,false);
        topTitle.bind(descriptor, new ProgressEditTitleListener(this));
        topTitle.refresh();
    }

    protected void showDatePicker() {
        DateDialogDescriptor descriptor=new DateDialogDescriptor(Calendar.getInstance().get(Calendar.YEAR)-6,7,false);
        new DateDialog(this,new ProgressEditDateListener(this),descriptor);
    }

    /**
     * Builds the save request from the current entity, then picks Add when hid is 0 and Revise
     * otherwise. This makes operateType follow the entity's server id rather than how the screen
     * was opened. The same endpoint serves both cases, and SaveHistoryCallback is handed the
     * response.
     */
    final void saveProgress(){
        showProgress();
        Request<String> request = DiscoveryApi.ProjectModel.reviseProjectHistory(progressEntity);
        if (progressEntity. getHid()== 0) {
            operateType= ProjectHistoryEventBusEntity.HistoryOperateType.Add;
        } else {
            operateType= ProjectHistoryEventBusEntity.HistoryOperateType.Revise;
        }
        HttpApi.getInstance().post2("/project/savehistory", new SaveHistoryCallback(this), request, true);
    }

    /**
     * Sends only the entity's hid to the delete endpoint after showing progress, and
     * DeleteHistoryCallback is handed the response.
     */
    final void deleteProgress(){
        showProgress();
        Request<String> request= DiscoveryApi.ProjectModel.deleteProjectHistory(progressEntity.getHid());
        HttpApi.getInstance().post2("/project/deletehistory", new DeleteHistoryCallback(this), request, true);
    }

    /**
     * Only opens the confirmation dialog, and the answer goes to DeleteConfirmListener, not back
     * through this method.
     */
    protected void confirmDelete(){
        YesOrNoDialogEntity entity=new YesOrNoDialogEntity("您确定删除此条项目历程吗？","","取消","确定");
        new YesOrNoDialog(this,entity,new DeleteConfirmListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onActivityPause(this);
    }

}
