/*
 * Drives the screen for one chat member, identified by friendUid, which is read from the launch
 * Intent. It loads the profile through AccountDataSource, reads and toggles the private
 * conversation's do-not-disturb and pinned states through RongIM, and files reports through
 * ReportApi. readFriendUid has to run first because every other call uses friendUid, and
 * loadUserInfo treats 0 as missing. notificationEnabled and topEnabled start false and are the
 * values each toggle inverts, so the load methods set them before the user toggles. userInfo is
 * filled by a successful load and is what startReport needs.
 */
package com.mibetec.welian.presenter.biz.chat;

import android.content.Intent;

import com.mibetec.welian.datasource.db.cache.SimpleUserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.datasource.net.api.ReportApi;
import com.mibetec.welian.datasource.net.bean.resp.RadarResponse;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.ui.activity.chat.group.GroupChatUserInfoActivity;
import com.common.bean.ResponseInfo;
import com.pelroren.utility.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;
import org.jalvedex.selfui.presenter.ActivityPresenter;

public class GroupChatUserInfoPresenter extends ActivityPresenter<GroupChatUserInfoActivity> {

    /**
     * Stays null until loadUserInfo succeeds with a user; startReport checks this field before it
     * shows the dialog.
     */
    public SimpleUserEntity userInfo;
	private int friendUid;
	private AccountDataSource userInfoSource = new AccountDataSource();
	private ReportApi reportSource = new ReportApi();
	private boolean topEnabled;
	private boolean notificationEnabled;

	public GroupChatUserInfoPresenter(GroupChatUserInfoActivity view) {
		super(view);
	}
	/**
	 * 读取好友id
	 */
	public boolean readFriendUid(Intent intent) {
		// A missing extras bundle or a missing "friendUid" key finishes the activity and returns
		// false. A present key is stored as it is, even when the value is 0.
		boolean validUid = true;
		if (intent.getExtras() == null || !intent.getExtras().containsKey("friendUid")) {
			view.finish();
			validUid = false;
		} else {
			friendUid = intent.getExtras().getInt("friendUid");
		}
		return validUid;
	}
	/**
	 * 获取用户信息
	 */
	public void loadUserInfo() {
		// 0 is the field's unset value, for example when readFriendUid stored nothing, so the
		// screen closes instead of sending a request.
		if (friendUid == 0) {
			view.finish();
		} else {
			view.showProgressDialog();
			userInfoSource.loadUserInfo(friendUid, 4, new NetCallback<ApiResponse<RadarResponse>>() {
				@Override
				public boolean onSuccess(int code, int totalCount, int pageCount, ApiResponse<RadarResponse> data, ResponseInfo response) {
					if(data != null && data.data != null) {
						userInfo = data.data.user;
                        if(userInfo != null){
                            // The uid is set to the requested friendUid before RongCloudManager
                            // caches the entity.
                            userInfo.uid = friendUid;
                            view.setAvatar(userInfo.avatar);
                            view.setName(userInfo.name);
                            // A friendStatus of 1 shows the friend views; any other value shows
                            // the stranger views.
                            if (userInfo.friendStatus == 1){
                                view.showFriendViews();
                            }else{
                                view.showStrangerViews();
                            }
                            view.setPositionText(StringUtils.getUserPositionAndUnitText(userInfo.position,userInfo.company));

                            RongCloudManager.refreshUserInfoCache(userInfo);
                        }
                    }
					return true;
				}

				@Override
				public void onFinish() {
					view.dismissProgressDialog();
				}
			});
		}
	}
	/**
	 * 免打扰
	 */
	public void toggleNotification(){
		// The request asks for the opposite of the stored flag: when notificationEnabled is false,
		// NOTIFY is requested; otherwise DO_NOT_DISTURB is requested.
		final boolean newValue = !notificationEnabled;
		Conversation.ConversationNotificationStatus status =
				newValue
						? Conversation.ConversationNotificationStatus.NOTIFY
						: Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
		view.showProgressDialog();
		if(RongIM.getInstance() != null){
			RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
					String.valueOf(friendUid), status, new RongIMClient.ResultCallback() {
				@Override
				public void onSuccess(Object o) {
					handleResult((Conversation.ConversationNotificationStatus) o);
				}

				public void handleResult(Conversation.ConversationNotificationStatus o){
					view.dismissProgressDialog();
					// The flag follows the status returned to the callback rather than newValue.
					// Any other status leaves the flag unchanged, and the switch is redrawn from
					// the flag either way.
					switch (o){
						case NOTIFY:
							notificationEnabled = true;
							break;
						case DO_NOT_DISTURB:
							notificationEnabled = false;
							break;
					}
					view.setNotificationChecked(notificationEnabled);
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					view.dismissProgressDialog();
					view.showToast("设置失败");
				}
			});
		}else{
			// Without an IM instance nothing is sent, and the same failure toast as in onError is
			// shown.
			view.dismissProgressDialog();
			view.showToast("设置失败");
		}
	}
	/**
	 * 消息置顶
	 */
	public void toggleTop(){
		view.showProgressDialog();
		if(RongIM.getInstance() != null){
			RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE,
					String.valueOf(friendUid),
					!topEnabled,
					new RongIMClient.ResultCallback(){
						@Override
						public void onSuccess(Object o) {
							handleResult((Boolean) o);
						}
						public void handleResult(Boolean o){
							view.dismissProgressDialog();
							// The callback's Boolean is not read; the flag is inverted, which
							// matches the value requested above.
							topEnabled = !topEnabled;
							view.setTopChecked(topEnabled);
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							view.dismissProgressDialog();
							view.showToast("设置失败");
						}
					});
		}else{
			view.dismissProgressDialog();
			view.showToast("设置失败");
		}
	}
	/**
	 * 提交举报信息
	 */
	public void submitReport(String reason) {
		view.showProgressDialog();
		// Files the report for friendUid with the given reason text.
		reportSource.report(friendUid,1,reason, new NetCallback<SimpleResponse>() {
			@Override
			public boolean onSuccess(int code, int totalCount, int pageCount, SimpleResponse data, ResponseInfo response) {
				// Only a success shows the toast, and the dialog is dismissed both here and in
				// onFinish.
				view.dismissProgressDialog();
				view.showToast("举报成功");
				return true;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				view.dismissProgressDialog();
			}
		});
	}
	/**
	 * Reads the current notification status into notificationEnabled and the switch; nothing
	 * happens without an IM instance.
	 */
	public void loadNotificationStatus(){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().g(Conversation.ConversationType.PRIVATE, String.valueOf(friendUid), new RongIMClient.ResultCallback(){

				@Override
				public void onSuccess(Object o) {
					handleResult((Conversation.ConversationNotificationStatus) o);
				}

				public void handleResult(Conversation.ConversationNotificationStatus o){
					if(o != null){
						// Any non-null status other than DO_NOT_DISTURB counts as enabled, and a
						// null result leaves both the flag and the switch as they were.
						notificationEnabled = o != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
						view.setNotificationChecked(notificationEnabled);
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					notificationEnabled = true; // 作为默认
					view.setNotificationChecked(notificationEnabled);
				}
			});
		}
	}
	/**
	 * Reads whether the private conversation is pinned into topEnabled and the switch; nothing
	 * happens without an IM instance.
	 */
	public void loadTopStatus(){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().a(Conversation.ConversationType.PRIVATE, String.valueOf(friendUid), new RongIMClient.ResultCallback(){
				@Override
				public void onSuccess(Object o) {
					handleResult((Conversation) o);
				}

				public void handleResult(Conversation conversation){
					// A null conversation leaves topEnabled and the switch unchanged.
					if(conversation != null){
						topEnabled = conversation.isTop();
						view.setTopChecked(topEnabled);
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					topEnabled = false; // 作为默认
					view.setTopChecked(topEnabled);
				}
			});
		}
	}

	/**
	 * The report dialog needs userInfo for the name, so before loadUserInfo succeeds only the
	 * failure toast appears.
	 */
	public void startReport(){
	    if (userInfo != null){
            view.showReportDialog(userInfo.name);
        }else{
	        view.showToast("获取个人信息失败，无法举报");
        }
    }
}
