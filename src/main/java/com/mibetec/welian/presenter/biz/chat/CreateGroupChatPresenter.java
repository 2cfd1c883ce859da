/*
 * Saves a group chat name through FriendListApi.saveGroupChat and acts on the returned
 * GroupChatEntity according to mode. Mode 1 posts an Add event on the EventBus, reports success
 * and opens the new chat after a delay. Mode 2 posts a revision event, closes the screen and
 * refreshes the RongIM group cache. The progress dialog shown at submit is dismissed in onFinish.
 */
package com.mibetec.welian.presenter.biz.chat;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.FriendListApi;
import com.mibetec.welian.ui.activity.chat.group.CreateGroupChatActivity;
import com.common.bean.ResponseInfo;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.ActivityPresenter;

import de.greenrobot.event.EventBus;

public class CreateGroupChatPresenter extends ActivityPresenter<CreateGroupChatActivity> {

	private FriendListApi groupChatSource = new FriendListApi();

	public CreateGroupChatPresenter(CreateGroupChatActivity view) {
		super(view);
	}
	/**
	 * 提交讨论组名称
	 */
	public void submitGroupChat(int groupid, final int mode, String Name) {
		view.showProgressDialog();
		// The response is ignored unless both data and data.data are non-null, and a mode other
		// than 1 or 2 posts nothing.
		groupChatSource.saveGroupChat(groupid, null, Name, 1, new NetCallback<ApiResponse<GroupChatEntity>>() {

			@Override
			public boolean onSuccess(int code, int totalCount, int pageCount,
					ApiResponse<GroupChatEntity> data, ResponseInfo response) {
				if(data != null && data.data != null) {
					final GroupChatEntity groupChat = data.data;
					switch (mode){
						case 1:// 创建讨论组
							EventBus.getDefault().post(new GroupChatChangedEventBusEntity(groupChat, GroupChatChangedEventBusEntity.GroupChatChangeType.Add));
							view.showCreateSuccess();
							// The 1000 ms delay keeps showCreateSuccess visible before the chat
							// opens and the activity finishes; the numeric group id is passed to
							// openGroupChat as a string.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									view.openGroupChat(groupChat.groupchatid + "",groupChat.name,groupChat.number);
									view.finish();
								}
							}, 1000);
							break;
						case 2:// 修改名称
							EventBus.getDefault().post(new GroupChatChangedEventBusEntity(groupChat, GroupChatChangedEventBusEntity.GroupChatChangeType.Reivse));
							view.finish();
							// An empty logo or name becomes "", so the Group built below gets no
							// null title, and a missing logo gives Uri.parse("").
							String logo = "";
							if (!TextUtils.isEmpty(groupChat.logo)) {
								logo = ALiYunPictureSizeUtil.getIcon(groupChat.logo);
							}
							String title = "";
							if (!TextUtils.isEmpty(groupChat.name)) {
								title = groupChat.name;
							}
							if(RongIM.getInstance() != null){
								RongIM.getInstance().refreshGroupInfoCache(new Group(groupChat.groupchatid + "",title, Uri.parse(logo)));
							}
							break;
					}

				}
				return true;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				view.dismissProgressDialog();
			}
		});
	}
}
