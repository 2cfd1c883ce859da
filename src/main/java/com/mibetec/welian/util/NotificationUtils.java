/*
 * Posts and clears system notifications for several message types. Each public send method builds
 * an Intent to MainTabsActivity with a notificationJump code and extras, then goes down the
 * sendNotification overloads to the eight-argument one. That method wraps the intent in a
 * PendingIntent, builds the notification and hands it to the private notify. The notification id
 * is both the request code and the id posted, so a later notification with the same id replaces
 * the earlier one.
 */
package com.mibetec.welian.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.common.picmgr.BitmapMgr;
import com.common.util.LogUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.datasource.db.cache.FriendRequestEntity;
import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.mibetec.welian.datasource.net.bean.resp.CircleMsgEntity;
import com.mibetec.welian.rongcloud.TradeRecordListMessage;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.pelroren.utility.StringUtils;

import org.jalvedex.R;

public class NotificationUtils {
    public static void clearNotification(Context c, int notifyID) {
        ((android.app.NotificationManager) c.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(notifyID);
    }

    /**
     * Cancels every notification this app has posted, not just the ones sent from here.
     */
    public static void clearNotification(Context c) {
        android.app.NotificationManager manager = (android.app.NotificationManager) c.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * Any exception while posting is logged and swallowed, so the send methods never throw from
     * this step.
     */
    private static void notify(Context context, int notifyId, android.app.Notification notification) {
        try {
            android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            manager.notify(notifyId, notification);
        } catch (Exception e) {
            LogUtil.e("NotificationUtil", e);
        }
    }

    public static void sendInvestorFeedbackNotification(Context context, String msg) {
        Intent intent = new Intent(context, MainTabsActivity.class);
        intent.putExtra("notificationJump", 5);
        // Uses the fixed id 1009, so each new feedback replaces the previous one; the title is the
        // app name.
        sendNotification(context, 1009, context.getString(R.string.app_name), msg, intent);
    }

    public static void sendSystemPushMsgNotification(Context context, SystemPushMsgEntity msgEntity, String msg) {
        // A null entity posts nothing.
        if (msgEntity != null) {
            String message = "";
            // View type 1 with a non-zero uid builds a friend-joined sentence from the name; every
            // other case uses the entity's msg text.
            switch (msgEntity.viewType) {
                case 0:
                    message = StringUtils.getText(msgEntity.msg);
                    break;
                case 1:
                    if (msgEntity.uid == 0)
                        message = StringUtils.getText(msgEntity.msg);
                    else
                        message = "您的好友 " + StringUtils.getText(msgEntity.name) + " 加入了微链,快去打个招呼吧";
                    break;
                default:
                    message = StringUtils.getText(msgEntity.msg);
                    break;
            }

            Intent intent = new Intent(context, MainTabsActivity.class);
            intent.putExtra("notificationJump", 4);
            intent.putExtra("msgEntity", msgEntity);

            // The id comes from the content text, so identical texts replace each other while
            // different texts stack. hashCode plus 1006 can wrap around to a negative int. The msg
            // argument becomes the title.
            sendNotification(context, message.hashCode() + 1006, msg, message, intent);
        }
    }

    public static void sendCircleMsgNotification(Context context, CircleMsgEntity msgEntity) {
        if (msgEntity != null) {
            LogUtil.d("sendCircleMsgNotification:" + msgEntity);
            String title = msgEntity.title;
            String content = "";
            // Returns without notifying when the circle or sender is missing, because the content
            // needs both names.
            if (msgEntity.circle == null || msgEntity.sender == null)
                return;

            String sendPersonName = StringUtils.getText(msgEntity.sender.name);
            String circleName = StringUtils.getText(msgEntity.circle.name);
            content = sendPersonName + " 申请加入 " + circleName;

            Intent intent = new Intent(context, MainTabsActivity.class);
            intent.putExtra("notificationJump", 3);
            intent.putExtra("msgEntity", msgEntity);

            // Shares id 1007 with trade notifications, so either kind replaces the other.
            sendNotification(context, 1007, title, content, intent);
        }
    }

    public static void sendTradeMsgNotification(Context context, TradeRecordListMessage msgEntity, String msg) {
        LogUtil.d("sendTradeMsgNotification:" + msgEntity);
        // An empty msg falls back to a fixed title. A null entity still posts, with an empty
        // content line.
        msg = TextUtils.isEmpty(msg) ? "微链" : msg;
        String title = msgEntity != null ? msgEntity.summary : "";

        Intent intent = new Intent(context, MainTabsActivity.class);
        intent.putExtra("notificationJump", 6);
        intent.putExtra("tradeRecordListMessage", msgEntity);

        // msg is passed as the title and the entity summary as the content text.
        sendNotification(context, 1007, msg, title, intent);
    }

    public static void sendFriendRequestNotification(final Context context, FriendRequestEntity friendRequestEntity) {
        final Intent intent = new Intent(context, MainTabsActivity.class);
        intent.putExtra("notificationJump", 1);

        // The avatar loads asynchronously and the notification is posted from the callback. On
        // failure the default avatar drawable is decoded, so a notification goes out either way.
        // Every friend request uses id 1001 and replaces the last one.
        BitmapMgr.getInstance(ALiYunPictureSizeUtil.getRoundIcon(friendRequestEntity.avatarUrl), new BitmapMgr.BitmapLoadCallback()
        {
            @Override
            public void onSuccess(Bitmap bitmap, Bitmap raw)
            {
                sendNotification(context, 1001, friendRequestEntity.userName + "请求加你为好友", friendRequestEntity.message, bitmap, intent);
            }

            @Override
            public void onFailure()
            {
                Bitmap placeHolderBitmap = BitmapFactory.decodeResource(context.getResources(), ImagesUtils.defaultAvatar);
                sendNotification(context, 1001, friendRequestEntity.userName + "请求加你为好友", friendRequestEntity.message, placeHolderBitmap, intent);
            }
        }).load();

    }

    /**
     * Always auto-cancels on tap.
     */
    public static void sendNotification(Context context, int notificationId, String title, String message, int iconRes, Bitmap largeIcon, Intent intent) {
        sendNotification(context, notificationId, title, message, iconRes, largeIcon, intent, true);
    }

    public static void sendNotification(Context context, int notificationId, String title, String message, Bitmap largeIcon, Intent intent) {
        // Fills in the app's notification_icon as the small icon.
        sendNotification(context, notificationId, title, message, R.drawable.notification_icon, largeIcon, intent);
    }

    public static void sendNotification(Context context, int nitificationId, String title, String message, Intent intent) {
        // Posts with no large icon.
        sendNotification(context, nitificationId, title, message, null, intent);
    }

    public static void sendNotification(Context context, int notificationId, String title, String message, int iconRes, Bitmap largeIcon, Intent intent, boolean cancelable) {
        // The notification id doubles as the PendingIntent request code. FLAG_ONE_SHOT lets the
        // intent fire only once, and FLAG_UPDATE_CURRENT replaces the extras of a pending one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(iconRes);
        // A null large icon is skipped, leaving the builder's default.
        if (largeIcon != null)
            builder.setLargeIcon(largeIcon);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setContentText(message);
        builder.setAutoCancel(cancelable);
        // Applies the default sound, vibration and lights; the message also serves as the ticker
        // text.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setTicker(message);

        notify(context, notificationId, builder.build());
    }

}
