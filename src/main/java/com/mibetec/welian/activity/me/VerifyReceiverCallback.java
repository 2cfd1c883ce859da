/*
 * Bridges the broadcast helper to the phone verify page, passing each received code on unchanged;
 * it keeps no state.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.utility.BroadcastUtils;

/**
 * Fills a verification code read from an incoming text message into the code field.
 */
class VerifyReceiverCallback implements BroadcastUtils.Callback {

    private final PhoneVerifyActivity activity;

    VerifyReceiverCallback(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(String code) {
        activity.showVerifyCode(code);
    }
}
