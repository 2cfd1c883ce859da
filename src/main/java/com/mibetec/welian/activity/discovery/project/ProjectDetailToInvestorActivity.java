/*
 * Shows one project to an investor and lets them respond to it. The project id from the intent,
 * also saved and restored with instance state, drives a detail request. onSuccess fills the
 * project card, the financing block, the BP row and the not-interested and interview buttons from
 * the reply, and keeps the promoter and the feedback status for later clicks. Clicks open
 * confirmation dialogs that either post a feedback status or request a BP download link. That link
 * reply starts a ThinDownloadManager download into the PDF folder, and a BP file already there is
 * offered for opening instead. All three requests report back through the same LoadDataHandler
 * callbacks and are told apart by request type.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.dialog.DownloadProgressDialog;
import com.mibetec.dialog.YesOrNoEditDialog;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.DownloadEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dataresult.ProjectDetailToInvestorResultDataEntity;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.itf.OnYesOrNoEditClickListener;
import com.common.util.FileUtil;
import com.mibetec.utility.GetUri;
import com.mibetec.utility.Toaster;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.view.ProjectFinancingView;
import com.mibetec.view.ProjectItemView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.CreateDialogUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

/**
 * 发现-项目详情(对投资人)
 */
public class ProjectDetailToInvestorActivity extends BaseFragmentActivity implements View.OnClickListener, LoadDataHandler {
    //项目ID参数
    public static final String PROJECT_ID = "projectId";
    //下载线程池大小
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 2;

    //标题
    private TopTitleView mTopTitle;
    //详细的项目介绍
    private ProjectItemView mProjectItemView;
    //详细的融资信息
    private ProjectFinancingView mProjectFinancingView;
    //BP名称
    private TextView mBPName;
    //不感兴趣状态的图标
    private ImageView mNoInterestingIcon;
    //不感兴趣状态的文字
    private TextView mNoInteresting;
    //不感兴趣按钮整块布局
    private RelativeLayout mNoInterestingLayout;
    //立即约谈文字
    private TextView mImmediatelyInterview;
    //操作布局
    private LinearLayout mOpreateLayout;
    //BP布局
    private RelativeLayout mBPLayout;
    //项目发起人
    private UserInfo projectPromoterUserInfo;
    //项目ID
    private int projectId;
    //反馈状态
    private int feedback;
    //下载管理
    private ThinDownloadManager downloadManager;
    //下载进度对话框
    private DownloadProgressDialog downloadProgressDialog;
    //下载Id
    private int downloadId;

    /**
     * Set only by initBPLayout when the detail reply has a BP. The BP row click and the download
     * request both do nothing while it is null. Its bpname is also used as the local file name.
     */
    private BPEntity bpEntity;

    /**
     * projectId stays 0 when the extra is missing, and initializeData treats 0 as no project and
     * finishes.
     */
    @Override
    protected void initializeState(Bundle savedInstanceState) {
        super.initializeState(savedInstanceState);
        if (null != getIntent().getExtras() && getIntent().getExtras().containsKey(PROJECT_ID)) {
            projectId = getIntent().getExtras().getInt(PROJECT_ID);
        }
    }

    /**
     * Saved under the same key as the intent extra, so onRestoreInstanceState reads it back the
     * same way.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PROJECT_ID, projectId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key check keeps the current value when the bundle does not carry an id.
        if (savedInstanceState.containsKey(PROJECT_ID)) {
            projectId = savedInstanceState.getInt(PROJECT_ID);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_project_detail_to_investor);
    }

    @Override
    protected void initializeViews() {
        mTopTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        mProjectItemView = (ProjectItemView) findViewById(R.id.mProjectItemView);
        mProjectFinancingView = (ProjectFinancingView) findViewById(R.id.mProjectFinancingView);
        mBPName = (TextView) findViewById(R.id.mBPName);
        mNoInterestingIcon = (ImageView) findViewById(R.id.mNoInterestingIcon);
        mNoInteresting = (TextView) findViewById(R.id.mNoInteresting);
        mNoInterestingLayout = (RelativeLayout) findViewById(R.id.mNoInterestingLayout);
        mImmediatelyInterview = (TextView) findViewById(R.id.mImmediatelyInterview);
        mOpreateLayout = (LinearLayout) findViewById(R.id.mOpreateLayout);
        mBPLayout = (RelativeLayout) findViewById(R.id.mBPLayout);

        // Only the interview button gets its listener here. The not-interested layout and the BP
        // row are given this listener later, in changeNoInterestingState and initBPLayout, once
        // the reply data is known.
        mImmediatelyInterview.setOnClickListener(this);
    }

    @Override
    protected void initializeData() {
        initTopTitleView();
        // A pool of two download threads, created before any request so startDownload can use it
        // and released in onDestroy.
        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        // An id of 0 means none was passed, so the screen closes without sending any request.
        if (0 != projectId) {
            //请求项目详情
            httpRequestProjectDetail();
        } else {
            finish();
        }
    }

    /**
     * 设置标题
     *
     */
    private void initTopTitleView() {
        TopTitleDescriptor mTopTitleDescriptor = new TopTitleDescriptor(titleLeftLabel, getString(R.string.project), false);
        //点击事件
        mTopTitle.initData(mTopTitleDescriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType topTitleClickType) {
                // Only LEFT finishes the activity; other click types are ignored.
                switch (topTitleClickType) {
                    case LEFT:
                        finish();
                        break;
                    default:
                        break;

                }
            }
        });
        mTopTitle.notifyDataSetChanged();
    }

    /**
     * 填充项目详情
     *
     */
    private void initProjectItemView(final ProjectEntity projectEntity) {
        //初始化数据
        mProjectItemView.initData(projectEntity);
        //通知UI更新
        mProjectItemView.notifyDataSetChanged();

        //点击事件,跳转至项目详情页
        mProjectItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full project page with the entity from createOneProjectEntity. That
                // entity carries only id, name, intro, like count, user and status.
                UIHelper.jumpToProjectDetails(ProjectDetailToInvestorActivity.this, projectEntity);
            }
        });
    }

    /**
     * 初始化ProjectFinancingView
     *
     */
    private void initProjectFinancingView(int projectStageType, long amount, int share, String financingRequirement) {
        //初始化数据
        mProjectFinancingView.initData(projectStageType, amount, share, financingRequirement);
        //通知UI更新
        mProjectFinancingView.notifyDataSetChanged();
    }

    /**
     * 填充BP布局
     */
    private void initBPLayout(BPEntity bpEntity) {
        // A null BP leaves the row untouched, so it gets no click listener and bpEntity keeps its
        // previous value.
        if (null != bpEntity) {
            mBPLayout.setVisibility(View.VISIBLE);
            mBPName.setText(bpEntity.getBpname());
            mBPLayout.setOnClickListener(this);
            this.bpEntity = bpEntity;
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves three views, chosen by id. Each path shows a dialog or opens chat
        // rather than changing state at once.
        switch (view.getId()) {
            case R.id.mNoInterestingLayout:
                createNoInterestingReasonDialog();
                break;

            case R.id.mImmediatelyInterview:
                // Does nothing until the detail reply has supplied the promoter. Feedback 2 or 3
                // means an interview already exists, so chat opens directly. Feedback 0 or 1 first
                // asks for confirmation, and confirming posts feedback 2.
                if (null != projectPromoterUserInfo) {
                    //约谈
                    if (2 == feedback || 3 == feedback) {
                        UIHelper.jumpToChat(this, projectPromoterUserInfo, "项目");
                    } else {
                        createSubmitFeedbackDialog();
                    }
                }
                break;

            case R.id.mBPLayout:
                if (null != bpEntity) {
                    // A file with the BP's name already inside the PDF folder is offered for
                    // opening; otherwise the user is asked whether to download it. isInPDFFolder
                    // runs first, so a name that resolves outside the folder is never looked up
                    // there.
                    File file = new File(FileUtil.getPDFPath(), bpEntity.getBpname());
                    if (isInPDFFolder(bpEntity.getBpname()) && file.exists() && file.isFile()) {
                        createSubmitOpenFileDialog(FileUtil.getPDFPath() + "/" + bpEntity.getBpname());
                    } else {
                        createSubmitLookBPDialog();
                    }
                }
                break;


            default:
                break;
        }
    }

    /**
     * 向服务器发送反馈状态
     *
     */
    private void httpRequestProjectFeedback(int feedback, String reason) {
        // feedback is 1 for not interested and 2 for an interview, and reason may be null. The
        // progress dialog is hidden again in onSuccess or onFailure for INVESTOR_FEEDBACK.
        WeLianProgressDialog.show(this);
        Request<String> stringRequest = DiscoveryApi.InvestorModel.investorProjectFeedback(projectId, feedback, reason);
        HttpApi.getInstance().post2(this, "/investor/feedback", this, stringRequest, true);
    }

    /**
     * 请求项目的详细信息
     *
     */
    private void httpRequestProjectDetail() {
        WeLianProgressDialog.show(this);
        Request<ProjectDetailToInvestorResultDataEntity> stringRequest = DiscoveryApi.InvestorModel.projectDetailToInvestor(projectId);
        // This activity is both the context and the LoadDataHandler, so the reply arrives in
        // onSuccess or onFailure as INVESTOR_PROJECT_DETAIL.
        HttpApi.getInstance().post2(this, "/investor/project", this, stringRequest, true);
    }

    /**
     * 请求下载BP的链接
     *
     */
    protected void httpRequestDownloadBPUrl() {
        // Skipped with no dialog when no BP was loaded. The reply is handled as INVESTOR_DOWNLOAD.
        if (null != bpEntity) {
            WeLianProgressDialog.show(this);
            Request<DownloadEntity> stringRequest = DiscoveryApi.InvestorModel.getBPDownloadUrl(bpEntity.getBpid());
            HttpApi.getInstance().post2(this, "/investor/download", this, stringRequest, true);
        }
    }

    /**
     * 不感兴趣理由提交对话框
     *
     */
    private void createNoInterestingReasonDialog() {
        //不感兴趣对话框实体
        YesOrNoEditDialogEntity yesOrNoEditDialogEntity = new YesOrNoEditDialogEntity("您确定对此项目不敢兴趣?"
                , "理由是：", getString(R.string.cancel), getString(R.string.sure));
        //不感兴趣理由提交对话框
        new YesOrNoEditDialog(this, yesOrNoEditDialogEntity, new OnYesOrNoEditClickListener() {
            @Override
            public void onYesOrNoEditClick(YesOrNoType yesOrNoType, String content) {
                switch (yesOrNoType) {
                    case BtnOk:
                        // An empty reason, or one equal to the label text passed as the dialog's
                        // second argument, is sent as null. Any other text is sent as typed. Every
                        // case posts feedback 1.
                        if (TextUtils.isEmpty(content)) {
                            //默认理由
                            httpRequestProjectFeedback(1, null);
                        } else if ("理由是：".equals(content)) {
                            //默认理由
                            httpRequestProjectFeedback(1, null);
                        } else {
                            //用户输入理由
                            httpRequestProjectFeedback(1, content);
                        }
                        break;

                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 查看项目的BP文件
     */
    private void createSubmitLookBPDialog() {
        //BP下载对话框实体
        YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("确定下载该项目的BP?"
                , "", "取消", "确定");

        // Confirming requests a download link; cancelling does nothing.
        CreateDialogUtil.createYesOrNoDialog(ProjectDetailToInvestorActivity.this, yesOrNoDialogEntity,
                new OnYesOrNoDialogClickListener() {

                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        switch (yesOrNoType) {
                            case BtnOk:
                                //请求BP下载链接
                                httpRequestDownloadBPUrl();
                                break;

                            default:
                                break;
                        }
                    }
                }, true, true

        );
    }


    /**
     * 约谈操作对话框
     *
     */
    private void createSubmitFeedbackDialog() {
        //确认是否约谈对话框实体
        YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("你确定约谈吗?"
                , "", "取消", "确定");

        CreateDialogUtil.createYesOrNoDialog(ProjectDetailToInvestorActivity.this, yesOrNoDialogEntity,
                new OnYesOrNoDialogClickListener() {

                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        switch (yesOrNoType) {
                            case BtnOk:
                                //发送服务器 约谈
                                httpRequestProjectFeedback(2, null);
                                break;

                            default:
                                break;
                        }
                    }
                }, true, true

        );
    }

    /**
     * 提示用户是否打开ＰＤＦ文件
     */
    private void createSubmitOpenFileDialog(final String path) {
        //确认是否打开文件对话框实体
        YesOrNoDialogEntity yesOrNoDialogEntity = new YesOrNoDialogEntity("是否打开文件?"
                , "", "取消", "确定");

        CreateDialogUtil.createYesOrNoDialog(ProjectDetailToInvestorActivity.this, yesOrNoDialogEntity,
                new OnYesOrNoDialogClickListener() {

                    @Override
                    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
                        switch (yesOrNoType) {
                            case BtnOk:
                                //打开PDF文件
                                GetUri.openPDF(ProjectDetailToInvestorActivity.this, path);
                                break;

                            default:
                                break;
                        }
                    }
                }, true, true

        );
    }

    /**
     * 开始下载
     */
    protected void startDownload(final String fileName, String url) {
        // The same folder check as the click handler. A name that would land outside the PDF
        // folder shows the failure toast and nothing is downloaded.
        if (!isInPDFFolder(fileName)) {
            Toaster.getInstance().displayToast("请求BP下载失败", -1);
            return;
        }
        downloadProgressDialog = new DownloadProgressDialog(this);
        downloadProgressDialog.show();

        // Dismissing the progress dialog cancels the task with the stored downloadId. This applies
        // whether the user dismisses it or the complete or failed callback does.
        downloadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消任务
                downloadManager.cancel(downloadId);
            }
        });

        //下载链接
        Uri downloadUri = Uri.parse(url);
        //本地保存路径　+　文件名
        Uri destinationUri = Uri.parse(FileUtil.getPDFPath() + "/" + fileName);
        // The destination is the PDF folder, a slash and fileName, which is the same path the BP
        // row click checks. A finished download is therefore found and offered for opening next
        // time.
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .addCustomHeader("Auth-Token", "YourTokenApiKey")
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadListener(new DownloadStatusListener() {
                    @Override
                    public void onDownloadComplete(int id) {
                        // downloadId is assigned from add() at the end of this method, so this
                        // check ties the callback to the current task. An id of 0 is not accepted.
                        if (0 != downloadId && downloadId == id) {
                            //任务完成
                            downloadProgressDialog.dismiss();
                            //弹出提示框,询问是否打开ＰＤＦ文件
                            createSubmitOpenFileDialog(FileUtil.getPDFPath() + "/" + fileName);
                        }
                    }

                    @Override
                    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                        // Failure only closes the dialog, which also cancels the task through the
                        // dismiss listener. No message is shown.
                        downloadProgressDialog.dismiss();
                    }

                    @Override
                    public void onProgress(int id, long totalBytes, long downlaodedBytes, int progress) {
                        // Progress is pushed only while the dialog is still showing.
                        if (downloadProgressDialog.isShowing()) {
                            downloadProgressDialog.notifyDataSetChanged(progress);
                        }
                    }
                });
        //开始任务
        downloadId = downloadManager.add(downloadRequest);
    }

    /**
     * 文件是否位于PDF目录内
     */
    private static boolean isInPDFFolder(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        try {
            // Canonical paths resolve .. before the prefix test. Example with the folder at
            // /sd/pdf: bp.pdf gives /sd/pdf/bp.pdf and passes, while ../bp.pdf gives /sd/bp.pdf
            // and fails. Appending the separator keeps a sibling such as /sd/pdf2/x from matching.
            // An empty name, or an IOException while resolving, returns false.
            String folderPath = new File(String.valueOf(FileUtil.getPDFPath())).getCanonicalPath();
            String filePath = new File(folderPath, fileName).getCanonicalPath();
            return filePath.startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The start and progress callbacks are unused; the request methods show the progress dialog
     * themselves.
     */
    @Override
    public <T> void onRequestStart(Request<T> request) {

    }

    @Override
    public <T> void onProgress(Request<T> request, int currentCount, int totalCount) {

    }

    @Override
    public <T> void onSuccess(Request<T> request, Object data) {
        if (null != request) {
            // Dispatch on request type, since detail, feedback and download replies all arrive
            // here.
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case INVESTOR_PROJECT_DETAIL:
                    WeLianProgressDialog.hide();
                    // A null or differently typed payload leaves the card, financing, BP and
                    // operate views unfilled.
                    if (null != data && data instanceof ProjectDetailToInvestorResultDataEntity) {
                        ProjectDetailToInvestorResultDataEntity projectDetailToInvestorResultDataEntity = (ProjectDetailToInvestorResultDataEntity) data;

                        //创建一个项目的实体
                        ProjectEntity projectEntity = createOneProjectEntity(projectDetailToInvestorResultDataEntity);
                        //填充数据至项目详情
                        initProjectItemView(projectEntity);

                        //填充融资信息
                        initProjectFinancingView(projectDetailToInvestorResultDataEntity.getStage(),
                                projectDetailToInvestorResultDataEntity.getAmount(),
                                projectDetailToInvestorResultDataEntity.getShare(),
                                projectDetailToInvestorResultDataEntity.getFinancing());

                        //BP
                        initBPLayout(projectDetailToInvestorResultDataEntity.getBp());

                        // The promoter and feedback are kept for the interview click. Feedback 0
                        // shows an active not-interested button. Feedback 1 shows it as already
                        // chosen and unclickable. Feedback 2 and 3 disable it and relabel the
                        // interview button 再次约谈. Any other value, or a null promoter, leaves the
                        // operate layout's visibility unchanged.
                        projectPromoterUserInfo = projectDetailToInvestorResultDataEntity.getUser();
                        feedback = projectDetailToInvestorResultDataEntity.getFeedback();
                        if (null != projectPromoterUserInfo) {
                            if (0 == projectDetailToInvestorResultDataEntity.getFeedback()) {
                                mOpreateLayout.setVisibility(View.VISIBLE);
                                //不感兴趣
                                changeNoInterestingState(false);

                                mImmediatelyInterview.setText("立即约谈");

                            } else if (1 == projectDetailToInvestorResultDataEntity.getFeedback()) {
                                //不感兴趣
                                mOpreateLayout.setVisibility(View.VISIBLE);
                                changeNoInterestingState(true);

                                mImmediatelyInterview.setText("立即约谈");
                            } else if (2 == projectDetailToInvestorResultDataEntity.getFeedback()) {
                                mOpreateLayout.setVisibility(View.VISIBLE);
                                changeNoInterestingNoCilck();

                                mImmediatelyInterview.setText("再次约谈");
                            } else if (3 == projectDetailToInvestorResultDataEntity.getFeedback()) {
                                mOpreateLayout.setVisibility(View.VISIBLE);
                                changeNoInterestingNoCilck();

                                mImmediatelyInterview.setText("再次约谈");
                            }
                        }
                    }
                    break;

                case INVESTOR_FEEDBACK:
                    WeLianProgressDialog.hide();
                    // The status is read from the request's own data map, not from the reply
                    // payload, so it tells which action this reply confirms. Status 1 marks not
                    // interested. Status 2 disables the button and opens chat. No UI changes
                    // happen when isActivityLive is false.
                    if (request.getData().containsKey("status")) {
                        // 1:不感兴趣 2:发起聊天
                        if (isActivityLive) {
                            switch ((Integer) request.getData().get("status")) {
                                case 1:
                                    //已不感兴趣
                                    changeNoInterestingState(true);

                                    break;
                                case 2:
                                    //约谈
                                    if (null != projectPromoterUserInfo) {
                                        changeNoInterestingNoCilck();

                                        mImmediatelyInterview.setText("再次约谈");
                                        //跳转聊天界面
                                        UIHelper.jumpToChat(ProjectDetailToInvestorActivity.this, projectPromoterUserInfo, "项目");
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                    break;

                case INVESTOR_DOWNLOAD:
                    WeLianProgressDialog.hide();
                    if (null != data && data instanceof DownloadEntity) {
                        DownloadEntity downloadEntity = (DownloadEntity) data;
                        if (isActivityLive) {
                            // An empty URL shows the failure toast. Otherwise the download starts
                            // under the BP's name, provided bpEntity is still set.
                            if (TextUtils.isEmpty(downloadEntity.getUrl())) {
                                Toaster.getInstance().displayToast("请求BP下载失败", -1);
                            } else {
                                //下载
                                if (null != bpEntity) {
                                    //开始下载
                                    startDownload(bpEntity.getBpname(), downloadEntity.getUrl());
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, int statusCode, String error_msg) {
        if (null != request) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                // All three request types share one failure path: hide the progress dialog, then
                // toast a message if the activity is still live.
                case INVESTOR_PROJECT_DETAIL:
                case INVESTOR_FEEDBACK:
                case INVESTOR_DOWNLOAD:
                    WeLianProgressDialog.hide();
                    String errorText = "请求失败";
                    // Codes below 2000 show the message passed in, and 2000 and above show the
                    // generic 请求失败. For example, 500 shows error_msg and 2001 shows 请求失败.
                    if (statusCode < 2000) {
                        errorText = error_msg;
                    }
                    if (isActivityLive) {
                        Toaster.getInstance().displayToast(errorText, -1);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 是否感兴状态改变
     */
    private void changeNoInterestingState(boolean hasSetInteresting) {
        // true shows the icon, the grey background and 已不感兴趣, and removes the listener so the
        // choice cannot be repeated. false restores the clickable 不感兴趣 button with the icon
        // hidden.
        if (hasSetInteresting) {
            mNoInterestingIcon.setVisibility(View.VISIBLE);
            mNoInterestingLayout.setBackgroundResource(R.drawable.rectangle_border_3474ba_bg_gray);
            mNoInteresting.setTextColor(getResources().getColor(R.color.white));
            mNoInteresting.setText("已不感兴趣");

            mNoInterestingLayout.setOnClickListener(null);
        } else {
            mNoInterestingIcon.setVisibility(View.GONE);
            mNoInterestingLayout.setBackgroundResource(R.drawable.btn_no_interesting);
            mNoInteresting.setTextColor(getResources().getColor(R.color.color_3474ba));
            mNoInteresting.setText("不感兴趣");

            mNoInterestingLayout.setOnClickListener(this);
        }
    }

    /**
     * 已约谈时,不感兴趣按钮不可点击
     *
     */
    private void changeNoInterestingNoCilck() {
        // Gives the same greyed look as the chosen state, but hides the icon and keeps the 不感兴趣
        // label. Used once an interview exists, it removes the listener so the button stops
        // responding.
        mNoInterestingIcon.setVisibility(View.GONE);
        mNoInterestingLayout.setBackgroundResource(R.drawable.rectangle_border_3474ba_bg_gray);
        mNoInteresting.setTextColor(getResources().getColor(R.color.white));
        mNoInteresting.setText("不感兴趣");

        mNoInterestingLayout.setOnClickListener(null);
    }

    /**
     * 创建项目实体
     */
    private ProjectEntity createOneProjectEntity(ProjectDetailToInvestorResultDataEntity
                                                         projectDetailToInvestorResultDataEntity) {
        // Only six fields are copied from the reply; the rest of the entity keeps its defaults.
        ProjectEntity projectEntity = new ProjectEntity();
        projectEntity.setPid(projectDetailToInvestorResultDataEntity.getPid());
        projectEntity.setName(projectDetailToInvestorResultDataEntity.getName());
        projectEntity.setIntro(projectDetailToInvestorResultDataEntity.getIntro());
        projectEntity.setZancount(projectDetailToInvestorResultDataEntity.getZanCount());
        projectEntity.setUser(projectDetailToInvestorResultDataEntity.getUser());
        projectEntity.setStatus(projectDetailToInvestorResultDataEntity.getStatus());
        return projectEntity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart matches the one in onPageEnd, so the analytics page
        // views pair up.
        MobclickAgent.onPageStart("ProjectDetailToInvestorActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProjectDetailToInvestorActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the manager created in initializeData. The null check covers a destroy before
        // initializeData ran.
        if (null != downloadManager) {
            downloadManager.release();
        }
    }


}
