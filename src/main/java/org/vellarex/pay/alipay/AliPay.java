// Stand-in for the Alipay SDK wrapper (payment and account authorisation). No payment service is
// reached: a payment answers unpaid and an authorisation fails, unless a test's own call sets
// another answer through setPayResult / setAuthResult.
package org.vellarex.pay.alipay;

import android.app.Activity;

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

    public static final int RESULT_UNPAID = 0;
    public static final int RESULT_PAID = 1;
    public static final int RESULT_CONFIRMING = 2;
    public static final int RESULT_NOT_INSTALLED = 3;

    private static int payResult = RESULT_UNPAID;
    private static String authResult;

    private final Activity activity;

    private AliPay(Activity activity) {
        this.activity = activity;
    }

    public static AliPay getInstance(Activity activity) {
        return new AliPay(activity);
    }

    /** Set by a test only; every payment answers unpaid until then. */
    public static void setPayResult(int result) {
        payResult = result;
    }

    /** Set by a test only; an authorisation fails until then. */
    public static void setAuthResult(String result) {
        authResult = result;
    }

    public void pay(String orderInfo, PayListener listener) {
        if (listener == null) {
            return;
        }
        switch (payResult) {
            case RESULT_PAID:
                listener.onPaySuccess();
                break;
            case RESULT_CONFIRMING:
                listener.onPayConfirming();
                break;
            case RESULT_NOT_INSTALLED:
                listener.onAlipayNotInstalled();
                break;
            default:
                listener.onPayFailed("支付未完成");
                break;
        }
    }

    public void auth(String authInfo, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (authResult != null) {
            callback.onSuccess(authResult);
        } else {
            callback.onFailure();
        }
    }
}
