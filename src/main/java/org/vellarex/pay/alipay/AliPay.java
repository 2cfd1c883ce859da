// Stand-in for the Alipay SDK wrapper (payment and account authorisation). No payment service is
// reached: a payment answers unpaid and an authorisation fails.
package org.vellarex.pay.alipay;

import android.app.Activity;

/**
 * Keeps the activity it was created with. pay and auth answer on the caller's thread before they
 * return.
 */
public class AliPay {

    public interface PayListener {
        void onPaySuccess();

        void onPayConfirming();

        void onPayFailed(String message);

        void onAlipayNotInstalled();
    }

    public interface ResultCallback {
        void onSuccess(String result);

        void onFailure();
    }

    private final Activity activity;

    private AliPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every call builds a new instance; nothing is cached between calls.
     */
    public static AliPay getInstance(Activity activity) {
        return new AliPay(activity);
    }

    public void pay(String orderInfo, PayListener listener) {
        // A null listener gets no callback at all. Otherwise onPayFailed, with a fixed message, is
        // the only method ever called.
        if (listener == null) {
            return;
        }
        listener.onPayFailed("支付未完成");
    }

    public void auth(String authInfo, ResultCallback callback) {
        // A null callback is ignored, and onSuccess is never reached.
        if (callback == null) {
            return;
        }
        callback.onFailure();
    }
}
