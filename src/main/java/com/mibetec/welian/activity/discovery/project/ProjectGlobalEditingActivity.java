/*
 * Shows a project's editing hub: six section icons, a completion text, financing details and a
 * financing button. All of it is filled in by an IProjectGlobalEditingPresenter that this activity
 * creates from the ProjectDetailBottomBarViewDescriptor passed through start. Clicks on the icons
 * and the financing button go to the presenter, which calls back the IProjectGlobalEditingView
 * methods here to update views or open the matching editor screen. Revisions made elsewhere arrive
 * as ReviseProjectInfoEventBusEntity events and are also handed to the presenter. The view fields
 * must be bound in initViews before initData runs, because the presenter calls made there write to
 * them.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectGlobalEditingView;
import com.mibetec.entity.presenter.impl.IProjectGlobalEditingPresenterImpl;
import com.mibetec.entity.presenter.ui.project.IProjectGlobalEditingPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.dialog.ConfirmDialog;
import de.greenrobot.event.EventBus;
import com.mibetec.utility.FinancingStageFormatter;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.codereader.QRCodeReaderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：项目全局编辑Activity(V)
 */
public class ProjectGlobalEditingActivity extends BaseActivity implements View.OnClickListener,
        IProjectGlobalEditingView {

    /**
     * Intent extra key shared by start, which writes the descriptor, and initData, which reads it
     * back with getSerializableExtra.
     */
    private static final String projectEntityKey = "projectEntity"; //项目数据Key

    private TopTitleView topTitle;                  //标题栏
    private RelativeLayout editLayout;              //编辑按钮
    private TextView finishedText;                  //完成度

    private ImageView baseInfoImage;                //基础信息图
    private ImageView membersImage;                 //成员信息图
    private ImageView progressImage;                //项目进度图
    private ImageView bpImage;                      //商业计划章图
    private ImageView historyImage;                 //融资历史图
    private ImageView operateDataImage;             //成长数据图

    private LinearLayout financingInfoLayout;       //融资信息布局
    private TextView financingStage;                //融资阶段
    private TextView financingAmount;               //融资金额
    private TextView shareText;                     //股份
    private TextView financingState;                //融资状态

    private LinearLayout financingLayout;           //融资状态布局
    private TextView financingText;                 //融资状态文字

    /**
     * Assigned only in initData, and only when the intent carries the descriptor; every click case
     * except the QR code case, and the event handler, call through it.
     */
    private IProjectGlobalEditingPresenter presenter;   //项目全局编辑Presenter(P)

    public static void start(Context from, ProjectDetailBottomBarViewDescriptor projectBottomViewDescriptor) {

        Intent starter = new Intent(from, ProjectGlobalEditingActivity.class);
        starter.putExtra(projectEntityKey, projectBottomViewDescriptor);
        from.startActivity(starter);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_global_editing);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {

        // Each view looked up here is written later by the presenter callbacks; if an id is
        // missing from the layout, findViewById returns null and the listener calls below throw.
        this.topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        this.editLayout = (RelativeLayout) findViewById(R.id.mEditLayout);
        this.finishedText = (TextView) findViewById(R.id.mFinished);

        this.baseInfoImage = (ImageView) findViewById(R.id.mBaseInfoImage);
        this.membersImage = (ImageView) findViewById(R.id.mMembersImage);
        this.progressImage = (ImageView) findViewById(R.id.mProgressImage);
        this.bpImage = (ImageView) findViewById(R.id.mBPImage);
        this.historyImage = (ImageView) findViewById(R.id.mHistoryImage);
        this.operateDataImage = (ImageView) findViewById(R.id.mOperateDataImage);

        this.financingInfoLayout = (LinearLayout) findViewById(R.id.mFinancingBaseInfo);
        this.financingStage = (TextView) findViewById(R.id.mFinancingStage);
        this.financingAmount = (TextView) findViewById(R.id.mFinancingAmount);
        this.shareText = (TextView) findViewById(R.id.mShare);
        this.financingState = (TextView) findViewById(R.id.mFinancingState);

        this.financingLayout = (LinearLayout) findViewById(R.id.mFinancingLayout);
        this.financingText = (TextView) findViewById(R.id.mFinancingText);

        // This activity is the single click listener for all seven views, and onClick routes each
        // click by view id.
        this.editLayout.setOnClickListener(this);

        this.baseInfoImage.setOnClickListener(this);
        this.membersImage.setOnClickListener(this);
        this.progressImage.setOnClickListener(this);
        this.bpImage.setOnClickListener(this);
        this.historyImage.setOnClickListener(this);
        this.operateDataImage.setOnClickListener(this);

        this.financingLayout.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // This registration pairs with the unregister in onDestroy; from here on, posted
        // ReviseProjectInfoEventBusEntity events reach onEventMainThread.
        initTopTitle();
        EventBus.getDefault().register(this);

        // The presenter is built only when the descriptor extra is present and non-null; otherwise
        // the screen closes without loading any data.
        if (getIntent() != null & getIntent().hasExtra(projectEntityKey) &&
                getIntent().getSerializableExtra(projectEntityKey) != null) {

            ProjectDetailBottomBarViewDescriptor projectBottomViewDescriptor =
                    (ProjectDetailBottomBarViewDescriptor) getIntent().getSerializableExtra(projectEntityKey);

            // The presenter is given this activity as its view, so the IProjectGlobalEditingView
            // methods below are the calls it can make back into the UI.
            presenter = new IProjectGlobalEditingPresenterImpl(this);
            presenter.getDataFromFormalPage(projectBottomViewDescriptor);
            presenter.initPage();

        } else {
            close();
        }
    }

    /**
     * 删除事件注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further EventBus deliveries to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化标题栏(V)
     */
    public void initTopTitle() {

        // The title bar shows a fixed title text, and its clicks go to
        // ProjectGlobalEditingTitleListener; refresh redraws the bar after binding.
        TopTitleDescriptor projectTopTitleDescriptor = new TopTitleDescriptor("", "项目编辑",
                "", true, true, false);
        topTitle.bind(projectTopTitleDescriptor, new ProjectGlobalEditingTitleListener(this));
        topTitle.refresh();
    }

    /**
     * 按钮点击事件
     *
     * @param v 当前点击的view
     */
    @Override
    public void onClick(View v) {

        // Each section icon maps to exactly one presenter call. The edit layout instead opens the
        // QR code reader directly, passing the common QR content string.
        switch (v.getId()) {
            case R.id.mEditLayout:         //二维码

                QRCodeReaderActivity.start(this, getString(R.string.qrcode_content_common));
                break;
            case R.id.mBaseInfoImage:      //基础信息

                presenter.clickBaseInfoImg();
                break;
            case R.id.mMembersImage:       //成员信息

                presenter.clickMemberImg();
                break;
            case R.id.mProgressImage:      //进度信息

                presenter.clickProgressImg();
                break;
            case R.id.mBPImage:            //商业计划

                presenter.clickBPImg();
                break;
            case R.id.mHistoryImage:       //融资历史

                presenter.clickFinancingHistoryImg();
                break;
            case R.id.mOperateDataImage:   //成长数据

                presenter.clickOperatingDataImg();
                break;
            case R.id.mFinancingLayout:    //融资状态

                presenter.clickFinancingBtn();
                break;
        }
    }

    /**
     * 项目 基础信息变化  所触发的事件
     *
     * @param reviseProjectInfoEventBusEntity
     */
    public void onEventMainThread(ReviseProjectInfoEventBusEntity reviseProjectInfoEventBusEntity) {

        // greenrobot EventBus delivers onEventMainThread methods on the main thread, so the
        // presenter may update views straight from this call.
        presenter.getDataFromOtherPage(reviseProjectInfoEventBusEntity);
    }

    /**
     * 修改项目完成度(V)
     *
     * @param finishPercent
     */
    @Override
    public void initFinishedPercent(String finishPercent) {
        // The percentage arrives already formatted as text; nothing is computed here.
        this.finishedText.setText(finishPercent);
    }

    /**
     * 修改基础信息按钮图标 是否选中
     *
     * @param result true=图标选中  false=图标未选中
     */
    @Override
    public void changeBaseInfoView(boolean result) {
        if (result) {
            this.baseInfoImage.setImageResource(R.drawable.project_global_baseinfo_pressed);
        } else {
            this.baseInfoImage.setImageResource(R.drawable.project_global_baseinfo_pressed);
        }
    }

    /**
     * 修改 项目成员信息按钮图标 是否选中
     *
     * @param result true=图标选中  false=图标未选中
     */
    @Override
    public void changeMemberView(boolean result) {
        // true selects the pressed drawable and false the normal one. The progress, BP, history
        // and operating data methods below follow the same pattern, with the presenter deciding
        // the flag.
        if (result) {
            this.membersImage.setImageResource(R.drawable.project_globle_member_pressed);
        } else {
            this.membersImage.setImageResource(R.drawable.project_globle_member_normal);
        }
    }

    /**
     * 修改 项目进度按钮图标 是否选中
     *
     * @param result true=图标选中  false=图标未选中
     */
    @Override
    public void changeProgressView(boolean result) {
        if (result) {
            this.progressImage.setImageResource(R.drawable.project_globle_progress_pressed);
        } else {
            this.progressImage.setImageResource(R.drawable.project_globle_progress_normal);
        }
    }

    /**
     * 修改 项目BP按钮图标 是否选中
     *
     * @param result true=图标选中  false=图标未选中
     */
    @Override
    public void changeBPView(boolean result) {
        if (result) {
            this.bpImage.setImageResource(R.drawable.project_globle_bp_pressed);
        } else {
            this.bpImage.setImageResource(R.drawable.project_globle_bp_normal);
        }
    }

    /**
     * 修改 融资历史按钮图标 是否选中
     *
     * @param result true=图标选中  false=图标未选中
     */
    @Override
    public void changeFinancingHistoryView(boolean result) {
        if (result) {
            this.historyImage.setImageResource(R.drawable.project_globle_history_pressed);
        } else {
            this.historyImage.setImageResource(R.drawable.project_globle_history_normal);
        }
    }

    /**
     * 修改 运营数据按钮图标 是否选中
     *
     * @param result true=图标选中  false=图标未选中
     */
    @Override
    public void changeOperatingDataView(boolean result) {
        if (result) {
            this.operateDataImage.setImageResource(R.drawable.project_globle_operate_pressed);
        } else {
            this.operateDataImage.setImageResource(R.drawable.project_globle_operate_normal);
        }
    }

    /**
     * 初始化融资状态(V)
     *
     * @param statusText  状态文字
     * @param statusColor 状态颜色
     */
    @Override
    public void initFinancingState(String statusText, int statusColor) {
        // statusText is parsed as HTML, so markup in it is rendered rather than shown literally.
        // statusColor is a color resource id resolved through getResources, not a raw color value.
        this.financingState.setText(Html.fromHtml(statusText));
        this.financingState.setTextColor(getResources().getColor(statusColor));
    }

    /**
     * 初始化融资按钮(V)
     *
     * @param financingText       融资状态
     * @param financingTextColor  融资状态字体颜色
     * @param financingBackground 融资状态背景
     */
    @Override
    public void initFinancingBtn(String financingText, int financingTextColor, int financingBackground) {
        // Both int arguments are resource ids. The text color is resolved with getColor, and the
        // background drawable is applied to the whole financing layout rather than to the text.
        this.financingText.setText(financingText);
        this.financingText.setTextColor(getResources().getColor(financingTextColor));
        this.financingLayout.setBackgroundResource(financingBackground);
    }

    /**
     * 初始化融资信息(V)
     */
    @Override
    public void initFinancingText(int financingStage, String financingAmount, String share) {

        // The stage arrives as an int code and is turned into display text by
        // FinancingStageFormatter; amount and share are shown exactly as given.
        String stagePhase = FinancingStageFormatter.getStageName(this, financingStage);
        this.financingStage.setText(stagePhase);
        this.financingAmount.setText(financingAmount);
        this.shareText.setText(share);
    }

    /**
     * 跳转到基础信息(V)
     *
     * @param projectEntity
     */
    @Override
    public void jumpToBaseInfo(ProjectEntity projectEntity) {
        UIHelper.jumpToReviseProjectStepOne(this, projectEntity);
    }

    /**
     * 跳转到修改成员信息(V)
     *
     * @param projectId
     * @param userInfos
     */
    @Override
    public void jumpToMembers(int projectId, List<UserInfo> userInfos, TeamScaleEntity teamScaleEntity) {
        // The raw ArrayList cast requires the presenter's list to be an ArrayList at runtime; any
        // other List implementation throws ClassCastException here.
        ProjectReviseMemberActivity.start(this, projectId, (ArrayList) userInfos, teamScaleEntity);
    }

    /**
     * 跳转到修改进度信息(V)
     *
     * @param projectId
     * @param progressEntityList
     */
    @Override
    public void jumpToProgress(int projectId, ArrayList<ProjectProgressEntity> progressEntityList) {
        ProjectProgressActivity.start(this, projectId, progressEntityList);
    }

    /**
     * 跳转到BP列表页面
     *
     * @param projectId
     * @param bpEntity
     */
    @Override
    public void jumpToBp(int projectId, BPEntity bpEntity) {
        MyBPListActivity.start(this, projectId, bpEntity);
    }

    /**
     * 跳转到融资历史列表页面
     *
     * @param projectId               //项目ID
     * @param financingHistoryEntites    融资历史列表
     */
    @Override
    public void jumpToFinancingHistory(int projectId, ArrayList<FinancingHistoryEntity> financingHistoryEntites) {
        ProjectFinancingHistoryActivity.start(this, projectId, financingHistoryEntites);
    }

    /**
     * 跳转到成长数据页面
     *
     * @param projectId
     * @param operateDataEntityList
     */
    @Override
    public void jumpToOperatingData(int projectId, ArrayList<OperateDataEntity> operateDataEntityList) {
        ProjectOperateDataAddActivity.start(this, projectId);
    }

    /**
     * 跳转到融资信息编辑页面
     *
     * @param projectEntity
     */
    @Override
    public void jumpToFinancingStageEditorPage(ProjectEntity projectEntity) {
        ProjectFinancingStateEditActivity.start(this, projectEntity);
    }

    /**
     * 显示融资信息
     */
    @Override
    public void showFinancingStateLayout() {
        this.financingInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏融资信息
     */
    @Override
    public void hideFinancingStateLayout() {
        // GONE hides the financing details block and also frees its space in the layout, while
        // VISIBLE in the method above brings both back.
        this.financingInfoLayout.setVisibility(View.GONE);
    }

    /**
     * 显示找投资人提示对话框
     */
    @Override
    public void showFindInvestorDialog() {

        // The dialog is built and shown only while isActive holds; otherwise this call does
        // nothing.
        if (isActive) {

            // The dialog texts are fixed strings, and the user's response is handled by
            // FindInvestorDialogListener.
            YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("恭喜你融资启动成功", "", "",
                    "试试找投资人投递");
            final ConfirmDialog dialog = new ConfirmDialog(this, yesOrNoDialogEntity, new FindInvestorDialogListener(this));
            dialog.show();
        }
    }

    /**
     * 页面启动
     */
    @Override
    public void onResume() {
        super.onResume();
        // This statistics resume call is matched by the pause call in onPause, so the two bracket
        // the time the screen is in front.
        StatisticsAgent.resume(this);
    }

    /**
     * 页面关闭
     */
    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.pause(this);
    }
}
