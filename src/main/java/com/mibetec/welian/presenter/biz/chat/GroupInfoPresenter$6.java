package com.mibetec.welian.presenter.biz.chat;

import de.greenrobot.event.EventBus;

import android.net.Uri;
import android.text.TextUtils;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.common.bean.ResponseInfo;
import com.pelroren.entity.eventbus.GroupChatChangedEventBusEntity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

class GroupInfoPresenter$6 extends NetCallback<ApiResponse<GroupChatEntity>> {
	final GroupInfoPresenter presenter;

	GroupInfoPresenter$6(GroupInfoPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public boolean onResponse(final int resultCode, final int errorCode, final int pageType,
	                              final ApiResponse<GroupChatEntity> data, final ResponseInfo response) {
		// Loading is hidden in both onStart and onResponse.
		presenter.view.hideLoading();
		if (data != null && data.data != null) {
			GroupChatEntity entity = data.data;
			// Only the logo is taken from the response; other group fields keep their local
			// values.
			presenter.view.groupChat.logo = entity.logo;
			presenter.view.showToastRes(2131231816);
			presenter.view.setGroupLogo(presenter.view.groupChat.logo);
			// Posted after the logo is copied, so subscribers receive the entity with the new
			// logo.
			EventBus.getDefault().post(new GroupChatChangedEventBusEntity(presenter.view.groupChat, GroupChatChangedEventBusEntity.GroupChatChangeType.Reivse));
			// Empty or null logo and name fall back to "", so Uri.parse and Group never get null.
			String logoURL = "";
			if (!TextUtils.isEmpty(presenter.view.groupChat.logo)) {
				logoURL = ALiYunPictureSizeUtil.getIcon(presenter.view.groupChat.logo);
			}
			String groupName = "";
			if (!TextUtils.isEmpty(presenter.view.groupChat.name)) {
				groupName = presenter.view.groupChat.name;
			}
			if (RongIM.getInstance() != null) {
				// The group id is groupchatid as a decimal string, for example 42 becomes "42".
				RongIM.getInstance().a(new Group(
						String.valueOf(presenter.view.groupChat.groupchatid),//群聊id
						groupName,//群聊名称
						Uri.parse(logoURL))//群聊头像
				);
			}
		}
		// Returns true even when data or data.data is null.
		return true;
	}
	
	@Override
	public void onStart() {
		presenter.view.hideLoading();
	}
}
