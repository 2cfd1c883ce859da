package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.pelroren.entity.eventbus.ProjectChangedEventBusEntity;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for adding the project to the collection.
 */
class ProjectDetailActivityPresenter$5
        extends NetCallback<SimpleResponse> {


    final ProjectDetailActivityPresenter presenter;

    ProjectDetailActivityPresenter$5(ProjectDetailActivityPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onFinish() {
        ((ProjectDetailActivity) this.presenter.activity).hideLoading();
    }


    @Override
    public boolean a(int flag, int netId, int result, SimpleResponse response, ResponseInfo info) {
        ToastUtils.showToast("收藏成功");
        // Needs detail.project to be non-null. A value of 1 marks it collected, and the same
        // object is then redrawn and posted.
        this.presenter.detail.project.collectFlag = 1;
        ((ProjectDetailActivity) this.presenter.activity).showProjectDetail(this.presenter.detail);
        // Posted after the local redraw. Listeners get the same project instance with Collection
        // and the flag already at 1.
        EventBus.getDefault().post(new ProjectChangedEventBusEntity(this.presenter.detail.project, ProjectChangedEventBusEntity.ProjectOperateType.Collection));
        return true;
    }
}
