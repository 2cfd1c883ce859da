package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.Build;

import android.net.Uri;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Shows the group loaded from the server and refreshes the IM group cache with its name and logo.
 */
class GroupInfoPresenter$1 extends NetCallback<ApiResponse<GroupChatEntity>> {
	final GroupInfoPresenter presenter;

	// registers the hot-fix implementations of the native methods
	static {
		fixHelper.fixfunchotfix(new int[]{2880, 2881, 2882});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Holds the presenter so callbacks can reach its fields and view.
	 */
	GroupInfoPresenter$1(GroupInfoPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		presenter.view.hideLoading();
	}

	/**
	 * A body without data changes nothing. Empty logo and name become "" for the IM group cache.
	 */
	@Override
	public boolean onResponse(final int i, final int i1, final int i2, final ApiResponse<GroupChatEntity> response,
	                 final ResponseInfo responseInfo) {
		if (response != null && response.data != null) {
			GroupChatEntity groupChat = response.data;
			presenter.view.groupChat = groupChat;
			presenter.view.refreshRoleViews();
			String logo = TextUtils.isEmpty(groupChat.logo) ? "" : ALiYunPictureSizeUtil.getIcon(groupChat.logo);
			String name = TextUtils.isEmpty(groupChat.name) ? "" : groupChat.name;
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().a(new Group(String.valueOf(groupChat.groupchatid), name, Uri.parse(logo)));
			}
		}
		return true;
	}
}
