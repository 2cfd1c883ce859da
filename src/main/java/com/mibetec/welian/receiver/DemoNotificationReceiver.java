/*
 * Hooks Rong push notifications: an arriving notification's push data goes to
 * RongCloudPushMessageHandleUtil, whose boolean becomes the result, and a click only records the
 * event.
 */
package com.mibetec.welian.receiver;

import android.content.Context;

import com.common.util.TextUtils;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class DemoNotificationReceiver extends PushMessageReceiver {


    public DemoNotificationReceiver() {
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        return RongCloudPushMessageHandleUtil.handleMsg(context, message.getPushData());
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        // The event is recorded only when the push id is non-empty, and returning false reports
        // the click as not consumed here.
        if (!TextUtils.isEmpty(message.getPushId()))
            RongPushClient.recordNotificationEvent(message.getPushId());
        return false;
    }

}
