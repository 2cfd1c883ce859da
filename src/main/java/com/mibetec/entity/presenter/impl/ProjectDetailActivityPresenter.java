/*
 * Drives a project detail screen. It takes the project passed in from the previous page, loads the
 * project's base info and its financing info over the network, and merges both into one shared
 * descriptor that every view section is rendered from. User actions such as like, favourite,
 * release financing, talk requests, investor feedback, business-plan download and delete call the
 * model and then patch the descriptor and redraw only the affected sections. Events from other
 * pages arrive through the two getDataFromOtherPage overloads and edit the same descriptor.
 * initModel must run before any request, and getDataFromFormalPage must run before the two load
 * calls, or they do nothing.
 */
package com.mibetec.entity.presenter.impl;

import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.CheckrequeiredResultEntity;
import com.mibetec.entity.DownloadEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectOtherInfoEntity;
import com.mibetec.entity.ReleasefinancingEntity;
import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.WechatShareEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ProjectOfDeliveryChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectDetailActivityView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.model.impl.InvestorOpreateModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectDetailActivityPresenter;
import com.mibetec.utility.FileUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailActivityPresenter extends BasePresenter<IProjectDetailActivityView> implements IProjectDetailActivityPresenter
{
	/**
	 * Project handed over by the previous page; only its pid is read for the two load requests,
	 * and deleteProject posts this object, not the loaded one. While it is null, both load methods
	 * return without doing anything.
	 */
	ProjectEntity projectEntity;
	/**
	 * Page origin. clickBP and onTalkClick only act specially for 0 and 1, and
	 * investorFeedbackToProject maps it to a request value, so the default 3 falls into their
	 * "other" branches.
	 */
	int enterFrom = 3;
	/**
	 * Sent with the load requests and the feedback request, and copied into the descriptor by
	 * getDataFromFormalPage.
	 */
	int orderId ;
	/**
	 * Stays null until initModel runs; every network call below goes through it except the
	 * feedback request.
	 */
	private IGetProjectInfoModel iGetProjectInfoModel;

	/**
	 * Single shared page state: it holds the loaded project entity and financing entity, and every
	 * callback and view init method reads or mutates this same instance.
	 */
	ProjectDetailBottomBarViewDescriptor descriptor = new ProjectDetailBottomBarViewDescriptor();

	public ProjectDetailActivityPresenter(IProjectDetailActivityView projectDetailActivityView){
		super(projectDetailActivityView);
	}


	@Override
	public void initModel(){
		// Must run before any request method, since each of them dereferences this model.
		iGetProjectInfoModel = new GetProjectInfoModelImpl();
	}

	@Override
	public void getDataFromFormalPage(ProjectEntity projectEntity, int enterFrom,int orderId){
		this.projectEntity = projectEntity;
		this.enterFrom = enterFrom;
		this.orderId=orderId;
		// Stores origin and order id in the descriptor as well, so the view methods that only
		// receive the descriptor can read them.
		this.descriptor.setPagefrom(enterFrom);
		this.descriptor.setOrderId(orderId);
	}

	@Override
	public void requestProjectBaseInfo(){
		if (projectEntity != null) {
			mView.showProgress();
			// Base info and financing info load in parallel and finish in either order; each
			// success fills its half of the descriptor and calls initPage, so the page can render
			// while the other half is still null.
			iGetProjectInfoModel.getProjectBaseInfoFromNet(projectEntity.getPid(),orderId, new LoadDataHandler() {
				@Override
				public <T> void onSuccess(Request<T> apiRequest, Object object) {
					mView.hideProgress();
					if (object != null && object instanceof ProjectEntity) {
						ProjectEntity  entity = (ProjectEntity) object;
						// A project flagged deleted is not put into the descriptor, so the detail
						// entity stays null and actions that check for it stay inert.
						if(entity.getDeleted() == 1){
							mView.showProjectHasDeletedDialog();
						}else {
							descriptor.setProjectDetailEntity(entity);
							initPage(descriptor);
						}
					}
				}

				@Override
				public <T> void onFailure(Request<T> apiRequest, BaseErrorResponseEntity baseErrorResponseEntity) {
					mView.hideProgress();
					mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求项目信息失败");
				}
			});
		}
	}

	@Override
	public void requestProjectFinancingInfo(){
		if (projectEntity != null) {
			mView.showProgress();
			iGetProjectInfoModel.getProjectFinancing(
				projectEntity.getPid(),orderId,
					new LoadDataHandler() {
				@Override
				public <T> void onSuccess(Request<T> apiRequest, Object object) {
					mView.hideProgress();
					// Any other result type is ignored silently, leaving the progress hidden but
					// the financing half unset.
					if (object != null && object instanceof ProjectOtherInfoEntity) {
						ProjectOtherInfoEntity financingEntity = (ProjectOtherInfoEntity) object;
						descriptor.setmProjectFinancingEntity(financingEntity);
						initPage(descriptor);
					}
				}

				@Override
				public <T> void onFailure(Request<T> apiRequest, BaseErrorResponseEntity baseErrorResponseEntity) {
					mView.hideProgress();
					mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求项目信息失败");
				}
			});
		}
	}

	/**
	 * Re-renders every section from the descriptor in a fixed order and then picks the edit icon.
	 * It runs after each load and after a financing-state revision event, so the view init methods
	 * must tolerate being called repeatedly.
	 */
	public void initPage(ProjectDetailBottomBarViewDescriptor descriptor){
		mView.initTopTitle(descriptor);
		mView.initBaseInfoView(descriptor);
		mView.initEditorTipView(descriptor);
		mView.initTextAndPictureInfoView(descriptor);
		mView.initFinancingInfoView(descriptor);
		mView.initProjectDeliveryRecordView(descriptor);
		mView.initFinancingHistoriesView(descriptor);
		mView.initProgressesView(descriptor);
		mView.initMembersView(descriptor);
		mView.initOperatingBPView(descriptor);
		mView.initLabelsView(descriptor);
		mView.initSimilarView(descriptor);
		mView.initDetailBottomBarView(descriptor);
		// The edit icon is shown only when the loaded project has an owner whose uid equals the
		// signed-in user's id; a missing project or missing owner hides it.
		if(descriptor.getProjectDetailEntity() != null
			&& descriptor.getProjectDetailEntity().user != null
			&& descriptor.getProjectDetailEntity().user.getUid() == MyApplication.getInstance().getUserId()) {
			mView.showEditImg();
		}else {
			mView.hideEditImg();
		}
	}

	/**
	 *点赞
	 */
	@Override
	public void praiseToProject(){
		if (descriptor.getProjectDetailEntity() != null) {
			mView.showProgress();
			iGetProjectInfoModel.httpRequestPraise(this.descriptor.getProjectDetailEntity().getPid(), new OnNetResponseCallback() {
				@Override
				public void onSuccess(Object object) {
					mView.hideProgress();
					// The like count is bumped locally instead of reloading; for example a count
					// of 12 becomes 13 and iszan becomes 1, and only the bottom bar is redrawn.
					descriptor.getProjectDetailEntity().setZancount(descriptor.getProjectDetailEntity().getZancount() + 1);
					descriptor.getProjectDetailEntity().setIszan(1);
					mView.initDetailBottomBarView(descriptor);

					// Lets other pages showing this project update their like state by pid.
					EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.Praise, descriptor.projectDetailEntity.pid));
				}

				@Override
				public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
					mView.hideProgress();
					mView.showToastOrDialogWithCode(baseErrorResponseEntity);
				}
			});
		}
	}

	/**
	 * 收藏
	 */
	@Override
	public void collectionStateToProject(){
		if (this.descriptor.getProjectDetailEntity() != null) {
			this.mView.showProgress();
			// The current isfavorite value picks the request: 1 sends a cancel, any other value
			// sends a collect. The flag is only flipped after the server confirms, so a failed
			// request leaves the state unchanged.
			if (this.descriptor.getProjectDetailEntity().getIsfavorite() == 1) {
				iGetProjectInfoModel.cancelCollectionProjectRequest(this.descriptor.getProjectDetailEntity().getPid(), new OnNetResponseCallback() {
					@Override
					public void onSuccess(Object object) {
						mView.hideProgress();
						mView.showToast("取消收藏成功");
						descriptor.getProjectDetailEntity().setIsfavorite(0);
						mView.initTopTitle(descriptor);
						// Listeners receive the same entity instance the page holds, already
						// updated to the new favourite state.
						EventBus.getDefault().post(new ProjectChangedEventBusEntity(descriptor.getProjectDetailEntity(), ProjectChangedEventBusEntity.ProjectOperateType.CancelCollection));
					}

					@Override
					public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
						mView.hideProgress();
						mView.showToastOrDialogWithCode(baseErrorResponseEntity);
					}
				});
			} else {
				iGetProjectInfoModel.collectProject(this.descriptor.getProjectDetailEntity().getPid(), new OnNetResponseCallback() {
					@Override
					public void onSuccess(Object object) {
						mView.hideProgress();
						mView.showToast("收藏成功");
						descriptor.getProjectDetailEntity().setIsfavorite(1);
						mView.initTopTitle(descriptor);
						EventBus.getDefault().post(new ProjectChangedEventBusEntity(descriptor.getProjectDetailEntity(), ProjectChangedEventBusEntity.ProjectOperateType.Collection));
					}

					@Override
					public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
						mView.hideProgress();
						mView.showToastOrDialogWithCode(baseErrorResponseEntity);
					}
				});
			}
		}
	}


	@Override
	public void getDataFromOtherPage(ReviseProjectInfoEventBusEntity eventBusEntity){
		// Events that arrive before both base and financing info are loaded are dropped, which
		// also protects every case below from null entities.
		if(descriptor == null || descriptor.getProjectDetailEntity() == null || descriptor.getmProjectFinancingEntity() == null) return;
		switch (eventBusEntity.getReviseType()){
			case ProjectFinancingHistoryHighestStage:
				if(eventBusEntity.getObject() != null && eventBusEntity.getObject() instanceof ProjectEntity){
					ProjectEntity projectEntity = (ProjectEntity) eventBusEntity.getObject();
					// Only the stage is copied, and only when the event's pid matches this page's
					// project.
					if(this.descriptor.getProjectDetailEntity().pid == projectEntity.pid){
						this.descriptor.getProjectDetailEntity().financingstage = projectEntity.financingstage;
						mView.initBaseInfoView(descriptor);
					}
				}
				break;
			case AddComment:
				if(eventBusEntity.getObject() != null
					&& eventBusEntity.getObject() instanceof Integer
					&& this.descriptor.projectDetailEntity.pid == (int) eventBusEntity.getObject()){
					this.descriptor.getProjectDetailEntity().setCommentcount(this.descriptor.getProjectDetailEntity().getCommentcount() + 1);
					mView.initDetailBottomBarView(descriptor);
				}
				break;
			case DeleteComment:
				if(eventBusEntity.getObject() != null
					&& eventBusEntity.getObject() instanceof Integer
					&& this.descriptor.projectDetailEntity.pid == (int) eventBusEntity.getObject()
					&& this.descriptor.getProjectDetailEntity().getCommentcount() > 0){
					this.descriptor.getProjectDetailEntity().setCommentcount(this.descriptor.getProjectDetailEntity().getCommentcount() - 1);
					mView.initDetailBottomBarView(descriptor);
				}
				break;
			case ReviseProjectProgresses ://项目进展编辑
				// This case and the following list, BP and team-scale cases replace the page's
				// data with the event payload as given, casting it to the expected type; a payload
				// of another type throws ClassCastException.
				this.descriptor.getmProjectFinancingEntity().setProjectProgressEntities(
					(List) eventBusEntity.getObject()
				);
				mView.initProgressesView(descriptor);
				break;
			case ReviseProjectMembers:
				List projectMemberEntityList = (List) eventBusEntity.getObject();
				this.descriptor.getmProjectFinancingEntity().setMembers(projectMemberEntityList);
				mView.initMembersView(descriptor);
				break;
			case ReviseProjectPictureDescription :
				List<Photo> photos = (List<Photo>) eventBusEntity.getObject();
				this.descriptor.getProjectDetailEntity().setPhotos((ArrayList<Photo>) photos);
				mView.initTextAndPictureInfoView(descriptor);
				break;
			case ReviseProjectOperateData :
				// Flattens the per-config data lists into one list. For example, configs holding 2
				// items, a null config and 3 items yield 5 entries in order; null or empty configs
				// add nothing.
				ArrayList<OperatingConfig> tmpList = (ArrayList<OperatingConfig>) eventBusEntity.getObject();
				ArrayList<OperateDataEntity> operateDataEntities = new ArrayList<>();
				int ptmpListSize = tmpList.size();
				for (int i = 0 ; i < ptmpListSize ; i++){
					OperatingConfig operatingConfig = tmpList.get(i);
					if(operatingConfig != null && operatingConfig.data != null && !operatingConfig.data.isEmpty()){
						int datasize = operatingConfig.data.size();
						for (int di = 0 ; di < datasize ; di++){
							operateDataEntities.add(operatingConfig.data.get(di));
						}
					}
				}
				this.descriptor.getmProjectFinancingEntity().setOperateDataEntities(operateDataEntities);
				mView.initOperatingBPView(descriptor);
				break;
			case ReviseProjectBP:
				BPEntity bpEntity = (BPEntity) eventBusEntity.getObject();
				this.descriptor.getmProjectFinancingEntity().setBp(bpEntity);
				mView.initOperatingBPView(descriptor);
				break;
			case ReviseTeamScale :
				TeamScaleEntity teamScaleEntity = (TeamScaleEntity) eventBusEntity.getObject();
				this.descriptor.getProjectDetailEntity().setTeamscale(teamScaleEntity);
				mView.initMembersView(descriptor);

				break;
			case ReviseProjectFinancingHistory:
				ArrayList projectFinancingHistoryEntities =
					(ArrayList) eventBusEntity.getObject();
				this.descriptor.getmProjectFinancingEntity().setFinancingHistoryEntities(projectFinancingHistoryEntities);
				mView.initFinancingHistoriesView(descriptor);
				break;
			case ReviseFinancingInfoAndState:
				// The financing-state fields are copied only for a matching pid, then the whole
				// page is rebuilt because stage and status feed several sections.
				ProjectEntity projectEntity1 = (ProjectEntity) eventBusEntity.getObject();
				if(projectEntity1.getPid() == descriptor.getProjectDetailEntity().getPid()){
					descriptor.getProjectDetailEntity().setStage(projectEntity1.getStage());
					descriptor.getProjectDetailEntity().setAmountunit(projectEntity1.getAmountunit());
					descriptor.getProjectDetailEntity().setAmount(projectEntity1.getAmount());
					descriptor.getProjectDetailEntity().setShare(projectEntity1.getShare());
					descriptor.getProjectDetailEntity().setFinancingtime(projectEntity1.getFinancingtime());
					descriptor.getProjectDetailEntity().setFinancing_endtime(projectEntity1.getFinancing_endtime());
					descriptor.getProjectDetailEntity().setStatus(projectEntity1.getStatus());
					initPage(descriptor);
				}
				break;
		}
	}



	@Override
	public void getDataFromOtherPage(ProjectChangedEventBusEntity projectChangedEventBusEntity){
		// Ignored until both halves are loaded, and only events about this same pid are applied.
		if(descriptor == null || descriptor.getProjectDetailEntity() == null || descriptor.getmProjectFinancingEntity() == null) return;
		if(projectChangedEventBusEntity.projectEntity == null || descriptor.getProjectDetailEntity().getPid() != projectChangedEventBusEntity.projectEntity.getPid()) return;
		switch (projectChangedEventBusEntity.projectOperateType){
			// A revise event copies the editable fields onto the page's entity and redraws just
			// the base-info and text-and-picture sections; every other operate type is ignored
			// here.
			case Revise:
				descriptor.getProjectDetailEntity().setName(projectChangedEventBusEntity.projectEntity.getName());

				descriptor.getProjectDetailEntity().setIntro(projectChangedEventBusEntity.projectEntity.getIntro());
				descriptor.getProjectDetailEntity().setLogo(projectChangedEventBusEntity.projectEntity.getLogo());
				descriptor.getProjectDetailEntity().setStage(projectChangedEventBusEntity.projectEntity.getStage());

				descriptor.getProjectDetailEntity().setWebsite(projectChangedEventBusEntity.projectEntity.getWebsite());
				descriptor.getProjectDetailEntity().setProjectstage(projectChangedEventBusEntity.projectEntity.getProjectstage());
				descriptor.getProjectDetailEntity().setIndustrys(projectChangedEventBusEntity.projectEntity.getIndustrys());
				descriptor.getProjectDetailEntity().setCity(projectChangedEventBusEntity.projectEntity.getCity());
				descriptor.getProjectDetailEntity().setDescription(projectChangedEventBusEntity.projectEntity.getDescription());
				descriptor.getProjectDetailEntity().setPhotos(projectChangedEventBusEntity.projectEntity.getPhotos());

				mView.initBaseInfoView(descriptor);
				mView.initTextAndPictureInfoView(descriptor);
				break;
			default:
				break;
		}
	}


	@Override
	public void releaseFinancing(){
		// Needs only the base info to be loaded; financing info is not required.
		if(descriptor == null || descriptor.getProjectDetailEntity() == null) return;
		mView.showProgress();
		iGetProjectInfoModel.releaseProjectFinancing(descriptor.getProjectDetailEntity().getPid(), new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				mView.hideProgress();
				// On success the server's new financing time, end time and status replace the
				// local ones, and only the editor tip and base info are redrawn; any other result
				// type changes nothing.
				if(object != null && object instanceof ReleasefinancingEntity){
					ReleasefinancingEntity releasefinancingEntity = (ReleasefinancingEntity)  object;
					descriptor.getProjectDetailEntity().setFinancing_endtime(releasefinancingEntity.getFinancing_endtime());
					descriptor.getProjectDetailEntity().setFinancingtime(releasefinancingEntity.getFinancingtime());
					descriptor.getProjectDetailEntity().setStatus(releasefinancingEntity.getStatus());
					mView.initEditorTipView(descriptor);
					mView.initBaseInfoView(descriptor);
				}
			}

			@Override
			public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(baseErrorResponseEntity, "重新提交融资请求失败");
			}
		});
	}

	@Override
	public void requiredTalk(String registerReason){
		if(descriptor == null || descriptor.getProjectDetailEntity() == null) return;
		mView.showProgress();
		// The reason text is passed through unchanged; nothing local changes on success, only a
		// toast is shown.
		iGetProjectInfoModel.requireTalk(registerReason, descriptor.getProjectDetailEntity().getPid(), new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				mView.hideProgress();
				mView.showToast("已发送约谈请求");
			}

			@Override
			public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(baseErrorResponseEntity, "约谈请求发送失败");
			}
		});
	}

	@Override
	public void clickBP(){
		// Requires both halves and a known owner before deciding anything, otherwise the click is
		// ignored.
		if (descriptor == null || descriptor.getmProjectFinancingEntity() == null || descriptor.getProjectDetailEntity() == null || descriptor.getProjectDetailEntity().user == null) return;
		if (descriptor.getProjectDetailEntity().user.getUid() != MyApplication.getInstance().getUserId()) {//非自己项目
			// For someone else's project, origin 0 or 1 fetches the business plan when one exists
			// with a non-zero pid; any other origin, for example the default 3, opens the
			// start-talk dialog instead.
			switch (enterFrom) {
				case 0:
				case 1:
				if (descriptor.getmProjectFinancingEntity().getBp() != null && descriptor.getmProjectFinancingEntity().getPid() != 0){
					requestBPURL();
				}
				break;
				default:
				this.mView.createStartTalkDialog();
			}
		} else if (descriptor.getmProjectFinancingEntity().getBp() != null && descriptor.getmProjectFinancingEntity().getPid() != 0){//自己
			requestBPURL();
		}
	}

	@Override
	public void requestBPURL(){
		if(descriptor == null || descriptor.getmProjectFinancingEntity() == null || descriptor.getmProjectFinancingEntity().getBp() == null) return;
		mView.showProgress();
		// Asks the server for a download URL for the plan's bpid; the result decides between
		// opening a local copy and offering the remote URL.
		iGetProjectInfoModel.requestBPURL(descriptor.getmProjectFinancingEntity().getBp().getBpid(), new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				if(object != null && object instanceof DownloadEntity){
					DownloadEntity entity = (DownloadEntity) object;
					if(TextUtils.isEmpty(entity.getUrl())){
						mView.showToast("请求BP下载失败");
					}else{
						String filename = FileUtils.getNameFromUrl(entity.getUrl());
						File file = new File(FileUtils.getDownloadDir(), filename);
						// If a file with the name taken from the URL already exists in the
						// download directory, the local path is offered for opening; otherwise the
						// URL is offered.
						if (file.exists() && file.isFile()) {
							mView.createSubmitOpenFileDialog(FileUtils.getDownloadDir() + "/" + filename);
						} else {
							mView.createSubmitLookSelfBpDialog(entity.getUrl());
						}
					}
				}
				// Progress is hidden after the dialog choice and also when the result is not a
				// DownloadEntity.
				mView.hideProgress();
			}

			@Override
			public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求BP下载失败");
			}
		});
	}

	@Override
	public void onCollectionLayoutClick(){//点击约谈
		if (descriptor.getProjectDetailEntity() != null) {
			// An owner uid of 0 is treated like a missing owner, which leads to the cannot-talk or
			// authorisation dialog below.
			if (descriptor.getProjectDetailEntity().user != null && descriptor.getProjectDetailEntity().user.getUid() != 0) {
				if(MyApplication.getInstance().getUserId() == descriptor.getProjectDetailEntity().user.getUid()){
					mView.showToast("自己不能约谈自己的项目");
				}else if(MyApplication.getInstance().getCurrentUser().getInvestorauth() == 1){
					mView.showProgress();
					iGetProjectInfoModel.checkRequeired(descriptor.getProjectDetailEntity().getPid(), new OnNetResponseCallback() {
						@Override
						public void onSuccess(Object object) {
							mView.hideProgress();
							if(object != null && object instanceof CheckrequeiredResultEntity){
								CheckrequeiredResultEntity checkrequeiredResultEntity = (CheckrequeiredResultEntity) object;
								// A check result of type 0 means a talk can start; any other type
								// shows the server's message instead.
								switch (checkrequeiredResultEntity.getType()){
									case 0:
									mView.createStartTalkDialog();
									break;
									default:
									mView.showTalkAlert(checkrequeiredResultEntity.getMsg());
									break;
								}
							}
						}

						@Override
						public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
							mView.hideProgress();
							mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求失败");
						}
					});
				}else{
					mView.showAuthAlertDialog();
				}
			}else{
				if(MyApplication.getInstance().getCurrentUser().getInvestorauth() == 1)
				{
					mView.showCantTalkDialog();
				}else{
					mView.showAuthAlertDialog();
				}
			}
		}
	}



	@Override
	public void investorFeedbackToProject(int feedback, String talkid){
		if(descriptor == null || descriptor.getProjectDetailEntity() == null) return;
		if(descriptor.getProjectDetailEntity().user != null && descriptor.getProjectDetailEntity().user.getUid() == MyApplication.getInstance().getUserId()){
			mView.showToast("自己不能约谈自己的项目!");
		}else{
			mView.showProgress();
			// This call goes through a newly created investor model, not the field model.
			new InvestorOpreateModelImpl().investorFeedbackToProject(descriptor.getProjectDetailEntity().getPid(),
				orderId,
				feedback,
				talkid,
				enterFrom == 1 ? 2 : 1,
				new OnNetResponseCallback() {
					@Override
					public void onSuccess(Object object) {
						mView.hideProgress();
						// The event is posted before the local feedback is set, but it carries the
						// same entity instance, so listeners see the new value once this callback
						// completes.
						EventBus.getDefault().post(new ProjectOfDeliveryChangedEventBusEntity(enterFrom, descriptor.getProjectDetailEntity(), feedback, orderId));
						descriptor.getProjectDetailEntity().setFeedback(feedback);

						mView.initDetailBottomBarView(descriptor);
						switch (feedback){
							// Feedback 2 also opens a chat with the project owner and reports the
							// interview success to the view.
							case 2:
								mView.jumpToChat(descriptor.getProjectDetailEntity().user);
								mView.interviewSuccess();
								break;
						}

						// Statistics are split by origin: recommended pages log one feedback
						// event, otherwise feedback 1 and 2 log separate delivery events and other
						// values log nothing.
						if(enterFrom == 1){//推荐项目
							MyApplication.contextHelper.getStatistics().onRecommendedProjectFeedback();
						}else{//投递项目
							switch (feedback){
								case 1:
								MyApplication.contextHelper.getStatistics().onDeliveredProjectFeedback();
								break;
								case 2:
								MyApplication.contextHelper.getStatistics().onDeliveredProjectInterview();
								break;
								default:
								break;
							}
						}
					}

					@Override
					public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
						mView.hideProgress();
						mView.showToastOrDialogWithCode(baseErrorResponseEntity, "请求失败");
					}
				});
		}
	}

	@Override
	public void deleteProject(){
		// The request uses the pid of the loaded project entity, and on success the page closes
		// after notifying other pages.
		if(descriptor == null || descriptor.getmProjectFinancingEntity() == null) return;
		mView.showProgress();
		iGetProjectInfoModel.delelteProjectRequest(descriptor.getProjectDetailEntity().getPid(), new OnNetResponseCallback() {
			@Override
			public void onSuccess(Object object) {
				mView.hideProgress();
				EventBus.getDefault().post(new ProjectChangedEventBusEntity(projectEntity, ProjectChangedEventBusEntity.ProjectOperateType.Delete));
				mView.close();
			}

			@Override
			public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(baseErrorResponseEntity, "删除失败");
			}
		});
	}

	@Override
	public CardEntity getShareCardToWelian() {
		// Returns an empty card when the project is not loaded yet, never null.
		CardEntity cardEntity = new CardEntity();
		if(this.descriptor.getProjectDetailEntity() != null){
			cardEntity.setCid(this.descriptor.getProjectDetailEntity().getPid());
			cardEntity.setLogo(this.descriptor.getProjectDetailEntity().getLogo());
			cardEntity.setType(FriendChooseActivity.ShareFriendSupportedType.PROJECT.getValue());
			cardEntity.setTitle(this.descriptor.getProjectDetailEntity().getName());
			cardEntity.setIntro(this.descriptor.getProjectDetailEntity().getIntro());
		}
		return cardEntity;
	}

	@Override
	public CardEntity getShareCardToWelianFriend() {
		// Builds the same card fields as getShareCardToWelian.
		CardEntity cardEntity = new CardEntity();
		if(this.descriptor.getProjectDetailEntity() != null){
			cardEntity.setCid(this.descriptor.getProjectDetailEntity().getPid());
			cardEntity.setLogo(this.descriptor.getProjectDetailEntity().getLogo());
			cardEntity.setType(FriendChooseActivity.ShareFriendSupportedType.PROJECT.getValue());
			cardEntity.setTitle(this.descriptor.getProjectDetailEntity().getName());
			cardEntity.setIntro(this.descriptor.getProjectDetailEntity().getIntro());
		}
		return cardEntity;
	}

	@Override
	public WechatShareEntity getShareEntityToWechat() {
		WechatShareEntity wechatShareEntity;
		// An unloaded project yields an empty share entity built from default builder values.
		if(this.descriptor.getProjectDetailEntity() == null) {
			wechatShareEntity = new WechatShareEntity.Builder().build();
		}else {
			String userAvatarUrl = null;
			// The avatar is passed through ImageUrlHelper here, while the timeline variant below
			// uses the raw avatar value.
			if(descriptor.getProjectDetailEntity().user != null && !TextUtils.isEmpty(descriptor.getProjectDetailEntity().user.getAvatar())){
				userAvatarUrl = ImageUrlHelper.getImageUrl(descriptor.getProjectDetailEntity().user.getAvatar());
			}
			// The project logo wins over the owner's avatar; if both are empty the icon is null
			// and the builder is also given the default project logo resource.
			String shareIcon = (!TextUtils.isEmpty(this.descriptor.getProjectDetailEntity().getLogo())) ? this.descriptor.getProjectDetailEntity().getLogo():
				userAvatarUrl;
			wechatShareEntity = new WechatShareEntity.Builder()
				.shareTitle("推荐一个好项目")
				.shareUrl(this.descriptor.getProjectDetailEntity().getShareurl())
				.shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneSession)
				.shareIcon(shareIcon)
				.defaultIconResId(R.drawable.project_logo_circle)
				.shareDescription(this.descriptor.getProjectDetailEntity().getName() + "\n" + this.descriptor.getProjectDetailEntity().getIntro())
			.build();
		}
		return wechatShareEntity;
	}

	@Override
	public WechatShareEntity getShareEntityToWechatCircle() {
		WechatShareEntity wechatShareEntity;
		if(this.descriptor.getProjectDetailEntity() == null) {
			wechatShareEntity = new WechatShareEntity.Builder().build();
		}else {
			String userAvatarUrl = null;
			if(descriptor.getProjectDetailEntity().user != null && !TextUtils.isEmpty(descriptor.getProjectDetailEntity().user.getAvatar())){
				userAvatarUrl = descriptor.getProjectDetailEntity().user.getAvatar();
			}
			// Same icon choice as above, but the avatar is used as stored.
			String shareIcon = (!TextUtils.isEmpty(this.descriptor.getProjectDetailEntity().getLogo())) ? this.descriptor.getProjectDetailEntity().getLogo():
				userAvatarUrl;
			wechatShareEntity = new WechatShareEntity.Builder()
				.shareTitle(this.descriptor.getProjectDetailEntity().getName() + " | " + this.descriptor.getProjectDetailEntity().getIntro())
				.shareUrl(this.descriptor.getProjectDetailEntity().getShareurl())
				.shareToOthersType(ThirdPartyUtil.ShareToOthersType.ShareToWXSceneTimeline)
				.shareIcon(shareIcon)
				.defaultIconResId(R.drawable.project_logo_circle)
				.shareDescription(this.descriptor.getProjectDetailEntity().getName() + " | " + this.descriptor.getProjectDetailEntity().getIntro())
				.build();
		}
		return wechatShareEntity;
	}


	@Override
	public void onTalkClick(){
		// Only origins 1 and 0 open the confirm dialog and log a statistic; any other origin does
		// nothing.
		if (enterFrom == 1) {//推荐项目
			this.mView.createInvestorTalkConfirmDialog();
			MyApplication.contextHelper.getStatistics().onRecommendedProjectTalk();
		} else if (enterFrom == 0) {//投递项目
			this.mView.createInvestorTalkConfirmDialog();
			MyApplication.contextHelper.getStatistics().onDeliveredProjectTalk();
		}
	}

	@Override
	public void clickEditImg(){
		// Editing needs both halves loaded; otherwise the view shows a load-failure toast instead
		// of navigating.
		if(descriptor == null
			|| descriptor.getProjectDetailEntity() == null
			|| descriptor.getmProjectFinancingEntity() == null){
			mView.showToast("项目加载失败");
		}else {
			mView.jumpToGloble(descriptor);
		}
	}


}
