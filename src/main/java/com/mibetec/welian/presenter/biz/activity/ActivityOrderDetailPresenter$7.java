package com.mibetec.welian.presenter.biz.activity;

import de.greenrobot.event.EventBus;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;
import com.pelroren.entity.eventbus.ActivityChangedEventBusEntity;
import com.pelroren.entity.eventbus.SignUpActivityEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * The response content is not read. Any onResult call counts as a successful purchase.
 */
class ActivityOrderDetailPresenter$7
        extends NetCallback<ApiResponse2> {
    final ActivityOrderDetailPresenter presenter;

    ActivityOrderDetailPresenter$7(ActivityOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onResponse(int type, int page, int count, ApiResponse2 data, ResponseInfo info) {
        ToastUtils.showToast("购买成功");
        EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.NoFree));
        // The sign-up state is set before the changed event is posted, and the page closes last.
        presenter.activityDetail.signUpStatus = 1;
        EventBus.getDefault().post(new ActivityChangedEventBusEntity(presenter.activityDetail, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
        ((ActivityOrderDetailActivity) presenter.view).finish();
        return true;
    }

    @Override
    public void onRequestEnd() {
        ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
    }
}
