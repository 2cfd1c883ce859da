package com.mibetec.welian.presenter.biz.activity;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.OrderResp;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Handles an order submission that must be paid. A successful result goes straight to pay, and
 * nothing else changes here.
 */
class ActivityOrderDetailPresenter$4
        extends NetCallback<ApiResponse<OrderResp>> {
    final ActivityOrderDetailPresenter presenter;

    ActivityOrderDetailPresenter$4(ActivityOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onResponse(int type, int page, int count, ApiResponse<OrderResp> data, ResponseInfo info) {
        if (data.data != null) {
            OrderResp order = data.data;
            presenter.pay(order);
        } else {
            ToastUtils.showToast("提交订单失败");
        }
        return true;
    }

    /**
     * The waiting view is hidden when the request ends, even though payment then continues.
     */
    @Override
    public void onRequestEnd() {
        ((ActivityOrderDetailActivity) presenter.view).hideWaitingDialog();
    }
}
