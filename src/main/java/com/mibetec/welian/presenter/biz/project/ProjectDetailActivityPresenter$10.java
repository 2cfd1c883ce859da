package com.mibetec.welian.presenter.biz.project;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ali.fixHelper;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;

import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

/**
 * Network callback for a SimpleResponse. It keeps the presenter that created it.
 */
class ProjectDetailActivityPresenter$10 extends NetCallback<SimpleResponse> {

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

	/**
	 * The project is deleted: the lists drop it and the page closes once the toast is up.
	 */
	@Override
	public boolean onSuccess(int flag, int netId, int result, SimpleResponse response, ResponseInfo info) {
		ToastUtils.showToast("删除成功");
		ProjectEntity deleted = presenter.detail.project != null ? presenter.detail.project : new ProjectEntity();
		deleted.pid = ProjectDetailActivityPresenter.access$2500(presenter);
		EventBus.getDefault().post(new ProjectChangedEventBusEntity(deleted, ProjectChangedEventBusEntity.ProjectOperateType.Delete));
		new Handler(Looper.getMainLooper()).post(new ProjectDetailActivityPresenter$10$1(this));
		return true;
	}

	@Override
	public void onFinish() {
		((ProjectDetailActivity) ProjectDetailActivityPresenter.access$2400(presenter)).hideLoading();
	}
}
