package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.db.entity.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Every callback method here is native, so behaviour exists only once the static block has run.
 */
class GroupInfoPresenter$1 extends NetCallback {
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
	public native boolean onResult(final int i, final int i1, final int i2, final ParsedResponse response,
	                 final ResponseInfo responseInfo);
	
	
	@Override
	public native void onStart();
	
	public native boolean onResult(final int i, final int i1, final int i2, final ApiResponse<GroupChatEntity> response,
	                 final ResponseInfo responseInfo);
}
