/*
 * Runs a project's comment screen: it loads comments from the model in pages of 30, deletes a
 * comment and posts a new one, and reports each result back to the view. Deleting or adding a
 * comment also posts a ReviseProjectInfo event with pid on the default EventBus. Call initModel
 * and getDataFromArgs before any request, because every request uses the model field and pid.
 * Refresh and load-more share page and hasData: refresh sets page to 1, each successful load-more
 * adds one, and hasData records whether the last page came back full.
 */
package com.mibetec.entity.presenter.impl;

import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectCommentEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectCommentListView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectCommentPresenter;
import com.mibetec.utility.DateUtils2;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import de.greenrobot.event.EventBus;

import java.util.List;

public class ProjectCommentPresenter extends BasePresenter<IProjectCommentListView> implements IProjectCommentPresenter {

	private IGetProjectInfoModel iGetProjectInfoModel;
	/**
	 * Project id sent with every list, delete-event and add-comment call; it stays 0 until
	 * getDataFromArgs sets it.
	 */
	int pid;
	/**
	 * Last page loaded successfully; the next load-more asks for page + 1.
	 */
	int page;
	/**
	 * True when the last page held 30 or more items, so another page may exist; for example 30
	 * items gives true and 12 gives false.
	 */
	boolean hasData;

	public ProjectCommentPresenter(IProjectCommentListView iView) {
		super(iView);
	}

	@Override
	public void initModel() {
		iGetProjectInfoModel = new GetProjectInfoModelImpl();
	}

	@Override
	public void getDataFromArgs(int pid) {
		this.pid = pid;
	}

	@Override
	public void getCacheData() {

	}

	@Override
	public void refreshRequest() {
		setListRequest(1, 30, new LoadDataHandler(){

			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				// A null or non-list result goes to the view as null and leaves page and hasData
				// unchanged.
				if (data != null && data instanceof List) {
					page = 1;
					if (((List) data).size() < 30) {
						hasData = false;
					} else {
						hasData = true;
					}

					mView.refreshComplete((List<ProjectCommentEntity>) data);
				} else {
					mView.refreshComplete(null);
				}
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
				mView.refreshComplete(null);
				mView.showToastOrDialogWithCode(error);
			}
		});
	}

	@Override
	public void loadMoreRequest() {
		// page only moves forward in onSuccess, so after a failed load-more the next call asks for
		// the same page again.
		setListRequest(page + 1, 30, new LoadDataHandler(){
			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				if (data != null && data instanceof List) {
					page++;
					if (((List) data).size() < 30) {
						hasData = false;
					} else {
						hasData = true;
					}

					mView.loadMoreComplete((List<ProjectCommentEntity>) data);
				} else {
					mView.loadMoreComplete(null);
				}
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
				mView.loadMoreComplete(null);
				mView.showToastOrDialogWithCode(error);
			}
		});
	}

	private void setListRequest(int pageNo, int pageSize, LoadDataHandler callback) {
		iGetProjectInfoModel.httpRequestCommentList(1, pid, pageNo, pageSize, callback);
	}

	@Override
	public boolean hasData() {
		return hasData;
	}

	@Override
	public void deleteComment(final ProjectCommentEntity entity) {
		mView.showProgress();
		// entity is final so the callback can remove that exact object from the view; the view
		// list only changes once the server confirms.
		iGetProjectInfoModel.httpDeleteComment(entity.getPcid(), new LoadDataHandler() {
			@Override
			public <T> void onSuccess(Request<T> request, Object data) {
				mView.hideProgress();
				mView.removeComment(entity);
				// The event goes out only after the view has removed the comment, and only when
				// the delete succeeds.
				EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.DeleteComment, pid));
			}

			@Override
			public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
				mView.hideProgress();
				mView.showToastOrDialogWithCode(error, "删除评论失败");
			}
		});
	}

	@Override
	public void addComment(final UserInfo userInfo, final String content) {
		// Validation comes before any network call: null or empty text, or text longer than 200
		// characters (String.length counts UTF-16 units), shows a toast and sends nothing.
		if (TextUtils.isEmpty(content)) {
			mView.showToast("内容不能为空");
		} else if(content.length() > 200) {
			mView.showToast("评论内容不能超过200字");
		} else {
			mView.showProgress();
			// A touid of 0 is sent when there is no reply target, which means userInfo is null.
			int touid = 0;
			if(userInfo != null) {
				touid = userInfo.getUid();
			}
			iGetProjectInfoModel.httpRequestAddComment(pid, touid, content, new LoadDataHandler() {
				@Override
				public <T> void onSuccess(Request<T> request, Object data) {
					mView.hideProgress();
					// The returned entity is filled in locally with the reply target, the current
					// user, the text that was sent and the current time in yyyy-MM-dd HH:mm:ss. If
					// data is not a ProjectCommentEntity, the progress indicator is hidden but
					// nothing is added and no event is posted.
					if (data != null && data instanceof ProjectCommentEntity) {
						ProjectCommentEntity entity = (ProjectCommentEntity) data;
						entity.setTouser(userInfo);
						entity.setUser(MyApplication.getInstance().getCurrentUser());
						entity.setComment(content);
						entity.setCreated(DateUtils2.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));

						mView.addComment(entity);
						EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.AddComment, pid));
					}
				}

				@Override
				public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
					mView.hideProgress();
					mView.showToastOrDialogWithCode(error, "评论失败");
				}
			});
		}
	}
}
