package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for removing the project from the collection.
 */
class ProjectDetailActivityPresenter$4
        extends NetCallback<SimpleResponse> {


    final ProjectDetailActivityPresenter presenter;

    ProjectDetailActivityPresenter$4(ProjectDetailActivityPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onFinish() {
        ((ProjectDetailActivity) this.presenter.activity).hideLoading();
    }


    @Override
    public boolean a(int flag, int netId, int result, SimpleResponse response, ResponseInfo info) {
        ToastUtils.showToast("取消收藏成功");
        // Needs detail.project to be non-null. A value of 0 marks it uncollected, and the same
        // object is then redrawn and posted.
        this.presenter.detail.project.collectFlag = 0;
        ((ProjectDetailActivity) this.presenter.activity).showProjectDetail(this.presenter.detail);
        // Posted after the local redraw. Listeners get the same project instance with
        // CancelCollection and the flag already at 0.
        EventBus.getDefault().post(new ProjectChangedEventBusEntity(this.presenter.detail.project, ProjectChangedEventBusEntity.ProjectOperateType.CancelCollection));
        return true;
    }
}
