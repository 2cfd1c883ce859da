/*
 * Turns a received hidden command back into a push-style JSON string. That string goes to the same
 * routine that applies pushes, so both channels share one handling path.
 */
package com.mibetec.welian.rongcloud;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a hidden message's payload the way a push of the same type is applied.
 */
public class HiddenMessageHandleUtil {

    /**
     * A null message or one without a type does nothing; other types go to
     * RongCloudPushMessageHandleUtil.saveInfo as {"type":..,"data":..}.
     */
    public static void handleMsg(Context context, HiddenMessage message) {
        if (message == null || TextUtils.isEmpty(message.type)) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("type", message.type);
            // JSONObject.put with a null value adds no key, so a message without data produces a
            // payload with no "data" entry.
            payload.put("data", message.data);
            RongCloudPushMessageHandleUtil.saveInfo(context, payload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
