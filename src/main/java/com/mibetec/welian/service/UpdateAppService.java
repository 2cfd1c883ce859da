/*
 * Downloads an APK from the "url" extra into the cache directory and hands it to the system
 * installer. onStartCommand builds a custom notification and starts a worker thread. The thread
 * reports to updateHandler with codes 1, 2 or 3. The handler updates the progress bar, launches
 * the installer, or removes the notification; in the last two cases it also stops the service.
 * notificationManager, notification and notificationView are set before the thread starts, and the
 * handler reads them.
 */
package com.mibetec.welian.service;

import a.does.not.Exists2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jalvedex.R;

@SuppressWarnings("deprecation")
@Deprecated
public class UpdateAppService extends Service {
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews notificationView;
	/**
	 * Holds the last percentage reported, written only by the download thread. Because it starts
	 * at 0, the first message is sent once 1% is reached.
	 */
	private int progress = 0;
	private boolean downloading = false;
	private String apkUrl;
	/**
	 * A fixed id lets every progress update replace the same notification and lets cancel remove
	 * it.
	 */
	private int notificationId = 1234;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// With a null intent the service stops without downloading.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// This may be null. In that case the URL constructor throws in the worker and code 3 is
		// sent.
		apkUrl = intent.getStringExtra("url");
		
        notificationManager = (NotificationManager) getSystemService(
        		Context.NOTIFICATION_SERVICE);
        
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = getString(R.string.app_name)+"更新";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_LIGHTS;
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationView = new RemoteViews(getPackageName(),R.layout.update_app_notification);
        notification.contentView = notificationView;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        notification.contentIntent = contentIntent;
        
        // The notification is shown at 0% before the download starts.
        notificationManager.notify(notificationId, notification);
        
		startDownload();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * The Handler binds to the thread that creates the service, so RemoteViews changes and notify
	 * calls run there instead of on the worker.
	 */
	private Handler updateHandler = new Handler() {
		// registers the native method bodies with the hotfix loader
		static {
			fixHelper.fixfunchotfix(new int[]{1720, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		/**
		 * 1: progress in arg1 (percent); 2: the file in obj is complete, the installer opens;
		 * 3: the download failed.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					notificationView.setProgressBar(R.id.update_notification_progress, 100, msg.arg1, false);
					notificationView.setTextViewText(R.id.update_notification_text, msg.arg1 + "%");
					notificationManager.notify(notificationId, notification);
					break;
				case 2:
					notificationManager.cancel(notificationId);
					File apk = (File) msg.obj;
					Intent install = new Intent(Intent.ACTION_VIEW);
					// From N on the installer reads the app through the provider; before N it takes
					// only a file: URI, so the cached file is made readable to it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						// The authority is the package name plus ".apkshare" and must match the
						// FileProvider authority declared for this app.
						install.setDataAndType(FileProvider.getUriForFile(UpdateAppService.this, getPackageName() + ".apkshare", apk), "application/vnd.android.package-archive");
					} else {
						apk.setReadable(true, false);
						install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					}
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
					// Service context.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(install);
					stopSelf();
					break;
				case 3:
					notificationManager.cancel(notificationId);
					stopSelf();
					break;
			}
		}
	};
	
	private void startDownload() {
		new Thread(downloadTask).start();
	}
	
	private Runnable downloadTask = new Runnable() {
		// registers the native method bodies with the hotfix loader
		static {
			fixHelper.fixfunchotfix(new int[]{1739, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		/**
		 * Downloads apkUrl into the app's cache, telling the progress whenever the percentage
		 * changes.
		 */
		@Override
		public void run() {
			downloading = true;
			try {
				// The file name is fixed, so each download overwrites the previous file.
				File file = new File(getCacheDir(), "welian.apk");
				HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
				// getContentLength returns -1 when the server sends no length. In that case no
				// progress messages are sent, only completion or failure.
				int total = connection.getContentLength();
				InputStream in = connection.getInputStream();
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				long read = 0;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					read += len;
					// Example: with total 2,000,000, reading up to 1,010,000 gives 50, and later
					// chunks stay at 50 until 1,020,000 gives 51. Because read is a long, read *
					// 100 does not overflow on large files.
					if (total > 0 && (int) (read * 100 / total) != progress) {
						progress = (int) (read * 100 / total);
						updateHandler.obtainMessage(1, progress, 0).sendToTarget();
					}
				}
				// The streams are closed only on the normal path.
				out.close();
				in.close();
				updateHandler.obtainMessage(2, file).sendToTarget();
			} catch (Exception e) {
				// Any exception, including a bad URL or an HTTP error, sends code 3.
				updateHandler.sendEmptyMessage(3);
			} finally {
				downloading = false;
			}
		}
	};

}
