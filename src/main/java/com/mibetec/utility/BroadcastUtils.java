/*
 * Registers a runtime receiver for incoming SMS broadcasts. It splits each broadcast into its PDUs
 * and scans every message body for a standalone 4 to 6 digit number. The first number found goes
 * to the callback, and handling stops for that broadcast. The receiver stays active until the
 * caller unregisters the one that is returned.
 */
package com.mibetec.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for incoming text messages and hands the first 4 to 6 digit number found in one to the
 * callback (the verification code sent by the server).
 */
public class BroadcastUtils {

    public interface Callback {
        void onCodeReceived(String code);
    }

    /**
     * The lookarounds demand a digit run of exactly 4 to 6: "code 83921." matches "83921", but
     * "1234567" has no match because every 4 to 6 digit slice touches another digit.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    /** Registers the receiver; the caller unregisters the returned receiver when it is done. */
    public static BroadcastReceiver register(Context context, final Callback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                // Raw PDUs arrive under the "pdus" extra; a broadcast without extras or without
                // that key is ignored.
                Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
                if (pdus == null) {
                    return;
                }
                // Each PDU is parsed and searched on its own, and the return after the first hit
                // means the callback runs at most once per broadcast.
                for (Object pdu : pdus) {
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                    String body = message == null ? null : message.getMessageBody();
                    Matcher matcher = body == null ? null : CODE.matcher(body);
                    if (matcher != null && matcher.find()) {
                        callback.onCodeReceived(matcher.group());
                        return;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // High priority places this receiver ahead of lower-priority receivers of the same ordered
        // SMS broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        context.registerReceiver(receiver, filter);
        return receiver;
    }
}
