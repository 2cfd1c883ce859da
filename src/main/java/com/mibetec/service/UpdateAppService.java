/*
 * Android service that, when started with an intent carrying a "url" extra, posts a notification
 * with a custom layout and then runs a download task on a new thread. The url, notification and
 * its RemoteViews are kept in fields; the task and the handler are each constructed with this
 * service.
 */
package com.mibetec.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.mibetec.welian.R;

public class UpdateAppService extends Service {

	private final static int MSG_PROGRESS = 1;
	private final static int MSG_DONE = 2;
	private final static String DIR_PATH = "/sdcard/weLian/";
	private final static String APK_PATH = DIR_PATH+"welian.apk";
	Notification notification;
	String url;
	NotificationManager notificationManager;
	RemoteViews contentView;
	int progress = 0;
	boolean isDownloading = false;
	int notificationId = 1234;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	Handler updateHandler = new UpdateHandler(this);
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent stops the service at once, and START_NOT_STICKY keeps the system from
		// restarting it without a new intent.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		url = intent.getStringExtra("url");
		
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.mipmap.icon;
		notification.tickerText = getString(R.string.app_name)+"更新";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		contentView = new RemoteViews(getPackageName(),R.layout.view_update_app_nobtn);
		notification.contentView = contentView;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notification.contentIntent = pendingIntent;
		// Posting under notificationId makes any later notify call with that same id replace this
		// notification rather than add another.
		notificationManager.notify(notificationId, notification);
		//start download
		startDownload();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Starts downloadTask on a new thread, so onStartCommand returns without waiting for it to
	 * finish.
	 */
	private void startDownload(){
		(new Thread(downloadTask)).start();
	}
	
	private Runnable downloadTask = new ApkDownloadTask(this);
}
