package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.NetCallback;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

/**
 * Network callback for a SimpleResponse. It keeps the presenter that created it.
 */
class ProjectDetailActivityPresenter$10 extends NetCallback {

	/**
	 * Final and set once in the constructor, so every handler here refers to the same presenter.
	 */
	final ProjectDetailActivityPresenter presenter;

	// Hot-fix registration for the native methods of this class.
	static {
		fixHelper.fixfunchotfix(new int[]{1457, 1458, 1459});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	ProjectDetailActivityPresenter$10(ProjectDetailActivityPresenter presenter){
		super();
		this.presenter = presenter;
	}

	public native boolean a(int flag, int netId, int result, SimpleResponse response, ResponseInfo info);

	@Override
	public native void a();

	@Override
	public native boolean a(int flag, int netId, int result, ParsedResponse response, ResponseInfo info);
}
