package com.mibetec.welian.presenter.biz.activity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.mibetec.welian.datasource.net.bean.resp.OrderResp;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;
import com.pelroren.entity.eventbus.ActivityChangedEventBusEntity;
import com.pelroren.entity.eventbus.SignUpActivityEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Handles a free order submission, posted as the Free type with the order and ticket numbers.
 */
class ActivityOrderDetailPresenter$3
        extends NetCallback<ApiResponse<OrderResp>> {
    final ActivityOrderDetailPresenter presenter;

    ActivityOrderDetailPresenter$3(ActivityOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onResponse(int type, int page, int count, ApiResponse<OrderResp> data, ResponseInfo info) {
        if (data.data != null) {
            OrderResp order = data.data;
            // signUpStatus is set before the changed event is posted, so listeners receive the
            // signed-up state.
            presenter.activityDetail.signUpStatus = 1;
            // The detail page shows the new ticket and the "my tickets" state (3).
            ActivityRecord record = new ActivityRecord();
            record.ticketId = order.ticketNo;
            ArrayList<ActivityRecord> signUps = new ArrayList<ActivityRecord>();
            signUps.add(record);
            EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.Free, 3, signUps));
            EventBus.getDefault().post(new ActivityChangedEventBusEntity(presenter.activityDetail, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
            ToastUtils.showToast(2131231701);
            presenter.view.finish();
        } else {
            // On failure the page stays open and only a toast is shown.
            ToastUtils.showToast("提交订单失败");
        }
        return true;
    }

    @Override
    public void onRequestEnd() {
        ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
    }
}
