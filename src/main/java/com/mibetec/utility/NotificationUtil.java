/*
 * Posts and cancels the app's status-bar notifications. The chat, friend-request and friend-added
 * notices use a custom RemoteViews layout with the avatar bitmap and open MainTabsActivity when
 * tapped. They are posted under the given userId, so a newer notice for the same id replaces the
 * older one. The system push notice uses NotificationCompat's standard layout, and
 * showNotification uses the older setLatestEventInfo form. The posted notifications auto-cancel on
 * tap, and clearNotification removes one by id or all of them.
 */
package com.mibetec.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mibetec.entity.MessageEntity;
import com.mibetec.enums.NotificationJumpType;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;

public class NotificationUtil
{
	public static void notificationChat(Context context, Bitmap bitmap,
			MessageEntity message, int userId)
	{
		// Stays empty for types not listed below, so the ticker falls back to the fixed text while
		// the layout's content line is set to an empty string.
		String str = "";
		switch (message.type)
		{

		case Txt:
			str = message.userName + " : " + message.content;
			break;
		case Picture:
			str = message.userName + "发来一张图片";
			break;
		// For Activity and Project, an attached card's title is appended after a space, e.g.
		// content "hi" and title "Demo" give "name : hi Demo".
		case Activity:
			str = message.userName + " : " + message.content;
			if (message.card != null)
			{
				str = str + " " + message.card.getTitle();
			}
			break;
		case Project:
			str = message.userName + " : " + message.content;
			if (message.card != null)
			{
				str = str + " " + message.card.getTitle();
			}
			break;
		case Website:
			str = message.userName + "分享了一个链接";
			break;
		case Audio:
			str = message.userName + "发来一段视频";
			break;
		case Location:
			str = message.userName + "发来一个地理位置";
			break;
		case Voice:
			str = message.userName + "发来一段语音";
			break;
		case DeliveryProject:
			str = message.userName + " : " + message.content;
			break;
		case InvestorInfo:
			str = message.userName + " : " + message.content;
			break;
		default:
			break;

		}
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.notification_icon;
		if (TextUtils.isEmpty(str))
		{
			n.tickerText = "微链收到一条消息";
		} else
		{

			n.tickerText = str;
		}
		n.when = System.currentTimeMillis();
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		// Uses only the default light, with no default sound or vibration, unlike the
		// friend-request notice.
		n.defaults = Notification.DEFAULT_LIGHTS;
		RemoteViews displayView = new RemoteViews(context.getPackageName(),
				R.layout.view_notification_chat);
		displayView.setTextViewText(R.id.mNotificationContent, str);
		displayView.setImageViewBitmap(R.id.mNotificationAvatar, bitmap);
		n.contentView = displayView;
		Intent notificationIntent = new Intent(context,
				MainTabsActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with the same target class as the other notices here means they share one
		// PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with this intent's, which
		// carry none.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.contentIntent = contentIntent;
		// The id is the sender's userId, so each sender keeps one notification and
		// clearNotification(context, userId) removes it.
		nm.notify(userId, n);

	}

	/**
	 * 好友验证请求
	 */
	public static void notificationFriendRequest(Context context,
			Bitmap bitmap, String title, String content, int userId)
	{
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.notification_icon;
		n.tickerText = title;
		n.when = System.currentTimeMillis();
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		// Default sound, vibration and lights.
		n.defaults = Notification.DEFAULT_ALL;
		RemoteViews displayView = new RemoteViews(context.getPackageName(),
				R.layout.view_notification_friend_request);
		displayView.setTextViewText(R.id.mNotificationTitle, title);
		displayView.setTextViewText(R.id.mNotificationContent, content);
		displayView.setImageViewBitmap(R.id.mNotificationAvatar, bitmap);
		n.contentView = displayView;
		Intent notificationIntent = new Intent(context,
				MainTabsActivity.class);
		// The NotificationJumpType value is stored under the key "notificationJump" for the opened
		// activity to read.
		notificationIntent.putExtra("notificationJump",
				NotificationJumpType.FriendRequestJump);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Same request code and target as the chat intent; PendingIntent matching ignores extras,
		// so this extra replaces the extras of the existing PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.contentIntent = contentIntent;
		nm.notify(userId, n);

	}

	/**
	 * 加为好友的提醒
	 */
	public static void notificationFriendHasAdded(Context context,
			Bitmap bitmap, String content, int userId)
	{
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.notification_icon;
		n.tickerText = content;
		n.when = System.currentTimeMillis();
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_LIGHTS;
		RemoteViews displayView = new RemoteViews(context.getPackageName(),
				R.layout.view_notification_friend_has_added);
		displayView.setTextViewText(R.id.mNotificationContent, content);
		displayView.setImageViewBitmap(R.id.mNotificationAvatar, bitmap);
		n.contentView = displayView;
		Intent notificationIntent = new Intent(context,
				MainTabsActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.contentIntent = contentIntent;
		// Uses the same id space as chat notices, so it replaces a chat notice posted under the
		// same userId.
		nm.notify(userId, n);
	}

	public static void nofiticationSystemPushMsg(Context context, String title,
			String msg, int notificationId)
	{
		// get the notification manager
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent3 = new Intent(context, MainTabsActivity.class);
		intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi3 = PendingIntent.getActivity(context, 0, intent3,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The title falls back to the fixed default when empty, and the ticker goes through
		// StringUtils.getText while the content text uses msg as given.
		Notification notify3 = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.notification_icon)
				.setTicker(StringUtils.getText(msg))
				.setContentTitle(
						StringUtils.isEmpty(title) ? "通知" : title)
				.setContentText(msg).setContentIntent(pi3).build();
		notify3.flags |= Notification.FLAG_AUTO_CANCEL;
		notify3.flags |= Notification.FLAG_SHOW_LIGHTS;
		// These are set after build, so they replace whatever defaults the builder set;
		// DEFAULT_ALL adds sound and vibration.
		notify3.defaults = Notification.DEFAULT_ALL;
		mNotificationManager.notify(notificationId, notify3);
	}

	public static void showNotification(Context context,
			CharSequence contentTitle, CharSequence contentMsg, int notificationId)
	{
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ticker is always this fixed string; the caller's title and message appear only in
		// the expanded view.
		Notification notification = new Notification(R.drawable.notification_icon, "微链",
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		// The empty Intent names no component and is passed with flags 0, so this PendingIntent is
		// distinct from the MainTabsActivity one used above.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				new Intent(), 0);
		notification
				.setLatestEventInfo(context, contentTitle, contentMsg,
						contentItent);
		nm.notify(notificationId, notification);

	}

	public static void clearNotification(Context context, int id)
	{
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels the notification posted under this id with a null tag, e.g. a userId from
		// notificationChat.
		nm.cancel(id);
	}

	public static void clearNotification(Context context)
	{
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted, whatever its id.
		nm.cancelAll();
	}
}
