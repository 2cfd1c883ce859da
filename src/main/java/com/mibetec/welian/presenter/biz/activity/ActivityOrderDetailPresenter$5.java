package com.mibetec.welian.presenter.biz.activity;

import de.greenrobot.event.EventBus;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.TicketDetailResp;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;
import com.pelroren.entity.eventbus.ActivityRecordEvent;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * A non-null result shows a toast, posts an ActivityRecordEvent with the order number, the
 * returned status and 1, and closes the page.
 */
class ActivityOrderDetailPresenter$5
        extends NetCallback<ApiResponse<TicketDetailResp>> {
    final ActivityOrderDetailPresenter presenter;

    ActivityOrderDetailPresenter$5(ActivityOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onResponse(int type, int page, int count, ApiResponse<TicketDetailResp> data, ResponseInfo info) {
        if (data.data != null) {
            ToastUtils.showToast(2131231117);
            EventBus.getDefault().post(new ActivityRecordEvent(presenter.orderNo, data.data.status, 1));
            presenter.view.finish();
        }
        // A null result leaves the page open with no message.
        return true;
    }

    @Override
    public void onRequestEnd() {
        ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
    }
}
