/*
 * Shows one project's detail page and routes every user action from it. start packs a serialized
 * ProjectEntity, an entry-source code and an order id into the intent. initData hands them to a
 * ProjectDetailActivityPresenter and asks it for base and financing info. The presenter then calls
 * back through the IProjectDetailActivityView methods to fill the top title, each section view and
 * the bottom bar from one shared descriptor. Each section gets a listener built with this
 * activity, and those listeners lead to the dialogs, chat, share and download methods here. The
 * EventBus registration and the download manager both start in initData and end in onDestroy.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.dialog.EditDialog;
import com.mibetec.dialog.ProgressDialog;
import com.mibetec.dialog.ShareDialog;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.DialogShareStateEntity;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.dialog.YesOrNoEditDialogEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectDetailActivityView;
import com.mibetec.entity.model.impl.GetDialogModelImpl;
import com.mibetec.entity.presenter.dialog.impl.DialogSharePresenter;
import com.mibetec.entity.presenter.impl.ProjectDetailActivityPresenter;
import com.mibetec.entity.presenter.ui.project.IProjectDetailActivityPresenter;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.utility.FileUtils;
import com.mibetec.view.ObservableScrollView;
import com.mibetec.view.project.ProjectBaseInfoView;
import com.mibetec.view.project.ProjectDeliveryRecordView;
import com.mibetec.view.project.ProjectDetailBottomBarView;
import com.mibetec.view.project.ProjectEditorTipView;
import com.mibetec.view.project.ProjectFinancingHistoriesView;
import com.mibetec.view.project.ProjectFinancingInfoView;
import com.mibetec.view.project.ProjectLabelsView;
import com.mibetec.view.project.ProjectMembersView;
import com.mibetec.view.project.ProjectOperatingBPView;
import com.mibetec.view.project.ProjectProgressesView;
import com.mibetec.view.project.ProjectSimilarView;
import com.mibetec.view.project.ProjectTextAndPictureInfoView;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.DialogFactory;
import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtilNew;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import io.rong.imkit.RongIM;

public class ProjectDetailActivity extends BaseActivity implements IProjectDetailActivityView {

	// fields
	public static final String												EXTRA_PROJECT_ENTITY	= "projectEntity";
	public static final String												EXTRA_ENTER_FROM		= "enterFrom";
	public static final String												EXTRA_ORDER_ID			= "orderId";

	/**
	 * Entry-source codes passed as enterFrom. initTopTitle shows a share button for FROM_SHARE and
	 * no right button for FROM_OTHER_PAGE. Every other value, including FROM_FORMAL_PAGE,
	 * FROM_DEFAULT or an unknown number, gets the "more" button and a favorite icon.
	 */
	public static final int													FROM_SHARE				= 0;
	public static final int													FROM_OTHER_PAGE			= 1;
	public static final int													FROM_FORMAL_PAGE		= 2;
	/**
	 * Fallback that initData uses when the enterFrom extra cannot be read as an int.
	 */
	public static final int													FROM_DEFAULT			= 3;

	private static final int												DEFAULT_PAGE_FROM		= FROM_FORMAL_PAGE;

	// presenters, views
	IProjectDetailActivityPresenter											presenter;

	// ui fields
	private ObservableScrollView											scrollView;
	private TopTitleRightImgView											topTitle;
	private ProjectBaseInfoView												baseInfoView;
	private ProjectEditorTipView											editorTipView;
	private ProjectTextAndPictureInfoView									textAndPictureInfoView;
	private ProjectFinancingInfoView										financingInfoView;
	private ProjectDeliveryRecordView										deliveryRecordView;
	private ProjectFinancingHistoriesView									financingHistoriesView;
	private ProjectProgressesView											progressesView;
	private ProjectMembersView												membersView;
	private ProjectOperatingBPView											operatingBPView;
	private ProjectLabelsView												labelsView;
	private ProjectSimilarView												similarView;
	private ProjectDetailBottomBarView										bottomBarView;
	private ImageView														editImg;

	// data fields
	ThinDownloadManager														downloader;
	/**
	 * Created on the first download and reused by later ones; onDestroy dismisses it if it is
	 * still showing.
	 */
	ProgressDialog															downloadDialog;
	/**
	 * Id returned by downloader.add for the most recent download; each startDownload overwrites
	 * it.
	 */
	int																		downloadTaskId;
	/**
	 * Holds the dialog from the last createStartTalkDialog call; it stays null until that method
	 * runs.
	 */
	EditDialog																talkDialog;
	/**
	 * Favorite icon for the title bar, where 0 means none; initTopTitle resets it to 0 for the
	 * share and other-page entry codes.
	 */
	int																		topRightIconRes		= 0;

	/**
	 * Puts all three extras. initData builds the presenter only when all three are present and the
	 * entity is non-null, so a caller that skips this method ends up with a page that has a title
	 * but no data.
	 */
	public static void start(Context context, ProjectEntity projectEntity, int enterFrom, int orderId) {
		Intent intent = new Intent(context, ProjectDetailActivity.class);
		intent.putExtra(EXTRA_PROJECT_ENTITY, projectEntity);
		intent.putExtra(EXTRA_ENTER_FROM, enterFrom);
		intent.putExtra(EXTRA_ORDER_ID, orderId);
		context.startActivity(intent);
	}

	/** The older callers' name for start. */
	public static void jumpToCurrentPage(Context context, ProjectEntity projectEntity, int enterFrom, int orderId) {
		start(context, projectEntity, enterFrom, orderId);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_project_detail);
	}

	@Override
	protected void initViews() {
		scrollView = (ObservableScrollView) findViewById(R.id.mScrollView);
		topTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
		baseInfoView = (ProjectBaseInfoView) findViewById(R.id.mProjectBaseInfoView);
		editorTipView = (ProjectEditorTipView) findViewById(R.id.mProjectEditorTipView);
		textAndPictureInfoView = (ProjectTextAndPictureInfoView) findViewById(R.id.mProjectTextAndPictureInfoView);
		financingInfoView = (ProjectFinancingInfoView) findViewById(R.id.mProjectFinancingInfoView);
		deliveryRecordView = (ProjectDeliveryRecordView) findViewById(R.id.mProjectDeliveryRecordView);
		financingHistoriesView = (ProjectFinancingHistoriesView) findViewById(R.id.mProjectFinancingHistoriesView);
		progressesView = (ProjectProgressesView) findViewById(R.id.mProjectProgressesView);
		membersView = (ProjectMembersView) findViewById(R.id.mProjectMembersView);
		operatingBPView = (ProjectOperatingBPView) findViewById(R.id.mProjectOperatingBPView);
		labelsView = (ProjectLabelsView) findViewById(R.id.mProjectLabelsView);
		similarView = (ProjectSimilarView) findViewById(R.id.mProjectSimilarView);
		bottomBarView = (ProjectDetailBottomBarView) findViewById(R.id.mProjectDetailBottomBarView);
		editImg = (ImageView) findViewById(R.id.mEditImg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication.contextHelper.notifyPageCreated();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData, so EventBus stops delivering events to a
		// destroyed activity.
		de.greenrobot.event.EventBus.getDefault().unregister(this);

		// Dismisses a still-visible progress dialog so its window is not left attached to the
		// finished activity.
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}

		// Releases the download manager created in initData; the null check covers the case where
		// initData never ran.
		if (downloader != null) {
			downloader.release();
		}
	}

	/**
	 * greenrobot EventBus calls methods named onEventMainThread on the main thread. Both event
	 * types go to the matching getDataFromOtherPage overload, so edits made on other pages refresh
	 * this one.
	 */
	public void onEventMainThread(ReviseProjectInfoEventBusEntity e) {
		presenter.getDataFromOtherPage(e);
	}

	public void onEventMainThread(ProjectChangedEventBusEntity e) {
		presenter.getDataFromOtherPage(e);
	}

	/**
	 * Uses topTitle and editImg, so initViews must have run first. Registration and the downloader
	 * come before the intent checks, which keeps onDestroy's cleanup valid on every path.
	 */
	@Override
	protected void initData() {
		// 注册EventBus
		de.greenrobot.event.EventBus.getDefault().register(this);

		downloader = new ThinDownloadManager(2);

		if (getIntent() != null) {

			// 初始化topTitle
			initDefaultTopTitle();
			// 获取projectEntity并且初始化presenter，请求数据
			if (getIntent().hasExtra(EXTRA_PROJECT_ENTITY)
					&& getIntent().hasExtra(EXTRA_ENTER_FROM)
					&& getIntent().hasExtra(EXTRA_ORDER_ID)) {
				if (getIntent().getSerializableExtra(EXTRA_PROJECT_ENTITY) != null) {
					ProjectEntity projectEntity = (ProjectEntity) getIntent().getSerializableExtra(
							EXTRA_PROJECT_ENTITY);
					presenter = new ProjectDetailActivityPresenter(this);
					// A missing enterFrom falls back to FROM_DEFAULT and a missing orderId to 0.
					// The entity, entry code and order id are handed over before the two requests,
					// so the presenter knows them when the responses come back.
					presenter.getDataFromFormalPage(projectEntity, getIntent().getIntExtra(
							EXTRA_ENTER_FROM, FROM_DEFAULT), getIntent().getIntExtra(
							EXTRA_ORDER_ID, 0));
					presenter.requestProjectBaseInfo();
					presenter.requestProjectFinancingInfo();
					// The edit-image click listener is attached only when a presenter exists.
					editImg.setOnClickListener(new DetailEditImgClickListener(this));
				}
			}
		} else {
			close();
		}
	}

	@Override
	public void jumpToGloble(ProjectDetailBottomBarViewDescriptor descriptor) {
		ProjectGlobalEditingActivity.start(this, descriptor);
	}

	@Override
	public void showEditImg() {
		editImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideEditImg() {
		editImg.setVisibility(View.GONE);
	}

	@Override
	public void initTopTitle(ProjectDetailBottomBarViewDescriptor descriptor) {
		// A null descriptor or project entity leaves the default title in place.
		if (descriptor != null && descriptor.getProjectDetailEntity() != null) {
			int right_btn = 0;
			int pageFrom = descriptor.getPagefrom();
			ProjectEntity projectEntity = descriptor.getProjectDetailEntity();
			if (pageFrom == FROM_SHARE) {
				right_btn = R.drawable.navbar_share;
				topRightIconRes = 0;
			} else if (pageFrom == FROM_OTHER_PAGE) {
				right_btn = 0;
				topRightIconRes = 0;
			} else {
				right_btn = R.drawable.navbar_more;
				// Only the value 1 counts as favorited. For example, pageFrom 2 with isfavorite 1
				// gives the "more" button plus the favorited icon, while isfavorite 0 or any other
				// value gives the unfavorited icon.
				if (projectEntity.getIsfavorite() == 1) {
					topRightIconRes = R.drawable.navbar_yishoucang;
				} else {
					topRightIconRes = R.drawable.navbar_shoucang;
				}
			}
			TopTitleRightImgDescriptor topTitleRightImgDescriptor = new TopTitleRightImgDescriptor(
					"返回", getString(R.string.details), right_btn, false, topRightIconRes);
			topTitle.bind(topTitleRightImgDescriptor, new DetailTopTitleListener(this, descriptor));
			topTitle.refresh();
		}
	}

	/**
	 * Shows an empty left label, no right button and no favorite icon.
	 * DetailDefaultTopTitleListener gets no descriptor, because none exists yet.
	 */
	public void initDefaultTopTitle() {
		TopTitleRightImgDescriptor topTitleRightImgDescriptor = new TopTitleRightImgDescriptor("",
				getString(R.string.details), 0, false, 0);
		topTitle.bind(topTitleRightImgDescriptor, new DetailDefaultTopTitleListener(this));
		topTitle.refresh();
	}

	@Override
	public void initBaseInfoView(ProjectDetailBottomBarViewDescriptor descriptor) {
		// Expects a non-null descriptor. Unlike the other sections, this view receives only the
		// project entity rather than the whole descriptor.
		baseInfoView.setData(descriptor.getProjectDetailEntity(), new DetailBaseInfoListener(this));
		baseInfoView.refresh();
	}

	@Override
	public void initEditorTipView(ProjectDetailBottomBarViewDescriptor descriptor) {
		editorTipView.setData(descriptor, new DetailEditorTipListener(this));
		editorTipView.refresh();
	}

	@Override
	public void initTextAndPictureInfoView(ProjectDetailBottomBarViewDescriptor descriptor) {
		// Each section init binds the descriptor and a section-specific listener first, then calls
		// that view's own redraw method. The method names differ by view: refresh, bindData,
		// bindFinancingInfo, bindHistories, updateView or bindLabels.
		textAndPictureInfoView.setData(descriptor, new DetailTextAndPictureListener(this));
		textAndPictureInfoView.bindData();
	}

	@Override
	public void initFinancingInfoView(ProjectDetailBottomBarViewDescriptor descriptor) {
		financingInfoView.setData(descriptor, new DetailFinancingInfoListener(this));
		financingInfoView.bindFinancingInfo();
	}

	@Override
	public void initProjectDeliveryRecordView(ProjectDetailBottomBarViewDescriptor descriptor) {
		deliveryRecordView.setData(descriptor,
				new DetailDeliveryRecordListener(this));
		deliveryRecordView.refresh();
	}

	@Override
	public void initFinancingHistoriesView(ProjectDetailBottomBarViewDescriptor descriptor) {
		financingHistoriesView.setData(descriptor, new DetailFinancingHistoriesListener(this));
		financingHistoriesView.bindHistories();
	}

	@Override
	public void initProgressesView(ProjectDetailBottomBarViewDescriptor descriptor) {
		progressesView.setData(descriptor, new DetailProgressesListener(this));
		progressesView.updateView();
	}

	@Override
	public void initMembersView(ProjectDetailBottomBarViewDescriptor descriptor) {
		membersView.setData(descriptor, new DetailMembersListener(this));
		membersView.updateView();
	}

	@Override
	public void initOperatingBPView(ProjectDetailBottomBarViewDescriptor descriptor) {
		operatingBPView.setData(descriptor, new DetailOperatingBPListener(this));
		operatingBPView.updateView();
	}

	@Override
	public void initLabelsView(ProjectDetailBottomBarViewDescriptor descriptor) {
		labelsView.setData(descriptor, new DetailLabelsListener(this));
		labelsView.bindLabels();
	}

	@Override
	public void initSimilarView(ProjectDetailBottomBarViewDescriptor descriptor) {
		similarView.setData(descriptor, new DetailSimilarListener(this));
		similarView.bindData();
	}

	@Override
	public void initDetailBottomBarView(ProjectDetailBottomBarViewDescriptor descriptor) {
		bottomBarView.setData(descriptor, new DetailBottomBarListener(this));
		bottomBarView.refresh();
	}

	@Override
	public void jumpToChat(UserInfo toUserInfo) {
		// Opens a private chat only when the RongIM instance, its client and the target user all
		// exist. Otherwise it shows a toast saying the chat server connection failed.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null
				&& toUserInfo != null) {
			// Turns the numeric uid into the string id that startPrivateChat takes.
			String userId = "" + toUserInfo.getUid();
			RongIM.getInstance().startPrivateChat(this, userId, toUserInfo.getName());
		} else {
			showToast("连接聊天服务器失败，请重试");
		}
	}

	@Override
	public void showAuthAlertDialog() {
		// Offers a cancel button and an investor-certification button; DetailAuthAlertListener
		// handles the choice.
		DialogFactory.showYesOrNoDialog(this, new YesOrNoDialogEntity(
				"只有认证投资人才能约谈项目", "", "取消", "认证投资人"), new DetailAuthAlertListener(this),
				true, true);
	}

	@Override
	public void showTalkAlert(String message) {
		YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity(message, "", "", "知道了",
				3);
		// Single-button notice showing the presenter's message; DetailTalkAlertListener receives
		// the button press.
		ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogEntity, new DetailTalkAlertListener(this));
		confirmDialog.show();
	}

	@Override
	public void createStartTalkDialog() {
		YesOrNoEditDialogEntity alertDialogEntity = new YesOrNoEditDialogEntity("约谈",
				"项目方将会收到你的约谈请求，如果项目方同意，将直接进行沟通，同时可查看BP等隐私信息", "请输入你的约谈意向",
				"取消", "确定");
		// An edit dialog that collects the user's talk intent; DetailStartTalkListener receives
		// the entered text or the cancel.
		talkDialog = new EditDialog(this, alertDialogEntity, new DetailStartTalkListener(this),
				false);
		talkDialog.show();
	}

	@Override
	public void showShareDialog(int projectId) {
		// This local presenter shadows the field. It looks up the user's share state for the
		// project id as a project click, and the result arrives at DetailShareStateCallback.
		// Nothing is shown from here directly.
		DialogSharePresenter presenter = new DialogSharePresenter(
				new DetailShareStateCallback(this));
		presenter.getUserState(new DialogShareStateEntity(projectId),
				GetDialogModelImpl.ClickType.Project);
	}

	@Override
	public void showProjectHasDeletedDialog() {
		YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("该项目已经被删除", "", "",
				"确定");
		ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogEntity, new DetailProjectDeletedListener(this));
		// Outside touches cannot close this dialog, and the back key goes to
		// DialogFactory.backKeyListener. The dialog is shown only while isActive is set.
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setOnKeyListener(DialogFactory.backKeyListener);
		if (isActive) {
			confirmDialog.show();
		}
	}

	@Override
	public void interviewSuccess() {
		MyApplication.contextHelper.notifyInterviewSuccess();
	}

	final ShareDialog buildShareDialog() {
		// The same ThirdPartyUtilNew instance is both the item-click listener's helper and the
		// source of progress events. That link lets a share started from a dialog item report its
		// result to DetailShareResultListener. The dialog is returned unshown.
		ShareDialog shareDialog = new ShareDialog(this);
		final ThirdPartyUtilNew shareHelper = new ThirdPartyUtilNew(this);
		shareHelper.setOnProgressStateListener(new DetailShareResultListener(this));
		shareDialog.setClickShareItemListener(new DetailShareItemClickListener(this, shareHelper));
		return shareDialog;
	}

	protected void showDeleteProjectDialog() {
		YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("您确定删除该项目吗？", "", "取消",
				"确定");
		YesOrNoDialog confirmDialog = new YesOrNoDialog(this, dialogEntity, new DetailDeleteProjectListener(this));
		// Skips showing when the activity is not active.
		if (isActive) {
			confirmDialog.show();
		}
	}

	/**
	 * 请求拒绝原因列表
	 */
	final void requestRefuseReasons() {
		// A new model is built on each call; the reason list arrives asynchronously at
		// DetailRefuseReasonsCallback.
		GetDialogModelImpl model = new GetDialogModelImpl();
		model.getRefuseReasonListInfo(new DetailRefuseReasonsCallback(this));
	}
	
	@Override
	public void createInvestorTalkConfirmDialog() {
		YesOrNoDialogEntity alertDialogEntity = new YesOrNoDialogEntity("确定要约谈该项目",
				" 约谈之后，你们双方就会成为好友，你将可以直接跟对方进行对话", "取消", "确定");
		// This local talkDialog is a YesOrNoDialog and is not stored in the field with the same
		// name.
		YesOrNoDialog talkDialog = new YesOrNoDialog(this, alertDialogEntity, new DetailInvestorTalkConfirmListener(this));
		talkDialog.show();
	}

	@Override
	public void createSubmitOpenFileDialog(String url) {
		// The url travels inside DetailOpenFileListener and is used only if the user confirms.
		DialogFactory.showYesOrNoDialog(this, new YesOrNoDialogEntity("是否打开文件?", "", "取消", "确定"),
				new DetailOpenFileListener(this, url), true, true);
	}

	@Override
	public void createSubmitLookSelfBpDialog(final String bp_Url) {
		// DetailLookBpListener holds the BP url until the user confirms the download.
		DialogFactory.showYesOrNoDialog(this,
				new YesOrNoDialogEntity("确定下载该项目的BP?", "", "取消", "确定"),
				new DetailLookBpListener(this, bp_Url), true, true);
	}

	@Override
	public void startDownload(String url) {
		// The progress dialog's text and dismiss listener are set on every call because the dialog
		// object is reused.
		if (downloadDialog == null) {
			downloadDialog = new ProgressDialog(this);
		}
		downloadDialog.setLoadingText("下载中，请稍候...");
		downloadDialog.show();
		downloadDialog.setOnDismissListener(new DetailDownloadDismissListener(this));
		final String fileName = FileUtils.getNameFromUrl(url);
		Uri downloadUri = Uri.parse(url);
		// 文件在手机存储的路径
		Uri destinationUri = Uri.parse(FileUtils.getDownloadDir() + "/" + fileName);
		DownloadRequest request = new DownloadRequest(
				downloadUri)
				.addCustomHeader("Auth-Token", "YourTokenApiKey")
				.setRetryPolicy(new DefaultRetryPolicy())
				// 下载文件在存储的路径
				.setDestinationURI(destinationUri)
				// 下载优先级
				.setPriority(DownloadRequest.Priority.HIGH)
				.setDownloadListener(new DetailDownloadListener(this, fileName));
		// 下载，返回下载任务id
		downloadTaskId = downloader.add(request);
	}

	@Override
	public void showCantTalkDialog() {
		YesOrNoDialogEntity dialogEntity = new YesOrNoDialogEntity("很遗憾，该项目还没被创始人认领，不能约谈", "", "", "知道了");
		// Single-button notice that a talk cannot be started; DetailCantTalkListener handles the
		// press.
		ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogEntity,
				new DetailCantTalkListener(this));
		confirmDialog.show();
	}
}
