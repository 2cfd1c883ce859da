package com.mibetec.welian.presenter.biz.activity;

import de.greenrobot.event.EventBus;

import com.mibetec.welian.datasource.net.bean.resp.OrderResp;
import com.mibetec.welian.ui.activity.activities.ActivityOrderDetailActivity;
import com.pelroren.entity.eventbus.ActivityChangedEventBusEntity;
import com.pelroren.entity.eventbus.SignUpActivityEventBusEntity;

import org.jalvedex.R;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.pay.alipay.AliPay;

/**
 * Alipay listener that keeps the order, so a successful payment can be confirmed by its orderId.
 */
class ActivityOrderDetailPresenter$6
        implements AliPay.PayListener {
    final ActivityOrderDetailPresenter presenter;
    final OrderResp order;

    ActivityOrderDetailPresenter$6(ActivityOrderDetailPresenter presenter, OrderResp order) {
        this.presenter = presenter;
        this.order = order;
    }

    @Override
    public void onPayFailed(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onPayConfirming() {
        // While the result is being confirmed, only a toast is shown; the sign-up state does not
        // change.
        ToastUtils.showToast("支付结果确认中");
    }

    @Override
    public void onPaySuccess() {
        ((ActivityOrderDetailActivity) presenter.view).showCloseTipDialog();
        EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.NoFree));
        // The confirmation call gets no callback, so its outcome is not handled here. The local
        // sign-up state is set without waiting for it.
        presenter.signUpRepository.confirmPayment(this.order.orderId, null);
        presenter.activityDetail.signUpStatus = 1;
        EventBus.getDefault().post(new ActivityChangedEventBusEntity(presenter.activityDetail, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
    }

    @Override
    public void onAlipayNotInstalled() {
        ToastUtils.showToast(R.string.not_install_alipay);
    }
}
