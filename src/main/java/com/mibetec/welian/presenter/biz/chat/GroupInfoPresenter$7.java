package com.mibetec.welian.presenter.biz.chat;

import de.greenrobot.event.EventBus;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

class GroupInfoPresenter$7 extends NetCallback<ApiResponse2> {
	final GroupInfoPresenter presenter;

	GroupInfoPresenter$7(GroupInfoPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public boolean onResponse(final int i, final int i1, final int i2, final ApiResponse2 response, final ResponseInfo responseInfo) {
		// Runs for every result without inspecting response, so local role and status change
		// whatever the server returned.
		presenter.view.groupChat.userstatus = 2;
		presenter.view.groupChat.role = 1;
		// Must run after the fields above are set so the views read the new values.
		presenter.view.refreshRoleViews();
		EventBus.getDefault().post(
				new GroupChatChangedEventBusEntity(presenter.view.groupChat, GroupChatChangedEventBusEntity.GroupChatChangeType.Delete));
		// Uses presenter.groupId, not groupChat.groupchatid, so groupId must be set before this
		// request.
		RongCloudManager.removeGroupConversation(String.valueOf(presenter.groupId));//清除消息
		return true;
	}
	
	@Override
	public void onStart() {
		presenter.view.hideLoading();
	}
}
