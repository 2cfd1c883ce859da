/*
 * Keeps the paying screen and the order, builds the order string from the order's fields and hands
 * it to the AliPay singleton with a listener. Each outcome either shows a toast or, on success,
 * sends an order-status request. That request goes only when the activity implements
 * RequestCallback, so the screen itself receives the server's answer. Otherwise success shows
 * nothing.
 */
package com.mibetec.pay;

import android.app.Activity;

import com.mibetec.entity.AliPayEntity;
import com.mibetec.utility.ToastUtils;
import com.mibetec.welian.api.RequestCallback;
import com.mibetec.welian.api.RequestManager;
import com.mibetec.welian.api.Types;

import org.vellarex.pay.alipay.AliPay;

/**
 * Pays an order with Alipay. When Alipay reports it paid, the server is asked for the order's
 * status, the answer going to the paying screen (a RequestCallback); otherwise the screen tells why
 * and the order stays unpaid. The Alipay of this build (org.vellarex.pay) reaches no payment
 * service and answers unpaid.
 */
public class AliPayTask {

    private final Activity activity;
    private final AliPayEntity order;

    public AliPayTask(Activity activity, AliPayEntity order) {
        this.activity = activity;
        this.order = order;
    }

    public void pay() {
        AliPay.getInstance(activity).pay(orderInfo(), new AliPay.PayListener() {
            @Override
            public void onPaySuccess() {
                if (activity instanceof RequestCallback) {
                    RequestManager.getInstance().send("/active/orderstatus", (RequestCallback) activity,
                            Types.SignUpRequestFactory.createOrderStatusRequest(order.getOrderId()), true);
                }
            }

            @Override
            public void onPayConfirming() {
                // Confirming is not treated as paid: no status request is sent and only a fixed
                // message is shown.
                ToastUtils.getInstance().show("支付结果确认中");
            }

            @Override
            public void onPayFailed(String message) {
                ToastUtils.getInstance().show(message);
            }

            @Override
            public void onAlipayNotInstalled() {
                ToastUtils.getInstance().show("请先安装支付宝");
            }
        });
    }

    /** The order as Alipay is given it: number, title, description and amount (yuan, two decimals). */
    private String orderInfo() {
        // Each value is wrapped in double quotes and the pairs are joined with &. The amount uses
        // Locale.US so the decimal separator is always a dot, e.g. 12.5 becomes 12.50.
        return "out_trade_no=\"" + order.getOrderId() + "\"&subject=\"" + order.getOrderTitle()
                + "\"&body=\"" + order.getOrderDescription() + "\"&total_fee=\""
                + String.format(java.util.Locale.US, "%.2f", order.getMoney()) + "\"";
    }
}
