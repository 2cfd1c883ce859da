package com.mibetec.welian.presenter.biz.chat;

import de.greenrobot.event.EventBus;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

class GroupInfoPresenter$8 extends NetCallback<ApiResponse2> {
	final GroupInfoPresenter presenter;

	GroupInfoPresenter$8(GroupInfoPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public boolean onResponse(final int i, final int i1, final int i2, final ApiResponse2 response,
	                              final ResponseInfo responseInfo) {
		// The event is posted before finish, while the view and its groupChat are still live.
		presenter.view.hideLoading();
		EventBus.getDefault()
		        .post(
				        new GroupChatChangedEventBusEntity(presenter.view.groupChat, GroupChatChangedEventBusEntity.GroupChatChangeType.Delete));
		// Cleared under presenter.groupId, which must already be set.
		RongCloudManager.removeGroupConversation(String.valueOf(presenter.groupId));//清除自己的信息记录
		// Closes the screen last, after the event and conversation cleanup.
		presenter.view.finish();
		return true;
	}
	
	@Override
	public void onStart() {
		presenter.view.hideLoading();
	}
}
