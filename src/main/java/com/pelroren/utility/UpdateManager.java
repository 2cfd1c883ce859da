/*
 * Downloads an APK from a URL on a background thread into a fixed file in the download cache
 * directory, then hands it to ApplicationUtils.install. startDownload chooses how progress is
 * shown: a DownloadProgressDialog, which needs the context to be a CommonBaseActivity, or a
 * progress notification. The worker thread reports through progressHandler with message 1 for
 * progress, 2 for completion and 3 for failure, and the handler updates whichever display was
 * chosen. The cancelled flag, set from the dialog button, stops the read loop and suppresses
 * failure messages.
 */
package com.pelroren.utility;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.common.util.ApplicationUtils;
import com.common.util.FileUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.dialog.DownloadProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.jalvedex.selfui.base.CommonBaseActivity;

@Deprecated
public class UpdateManager {
    private static final String downloadDir = FileUtil.getDownloadCatchPath();
    private static final String apkPath = downloadDir + "welianapp.apk";
    private DownloadProgressDialog progressDialog;
    private NotificationCompat.Builder notificationBuilder;
    private Context context;
    private String url;
    private boolean cancelled = false;
    private Thread downloadThread;
    private int progress;
    private boolean useNotification = false;
    private final NotificationManager notificationManager;
    int notificationId = 102;

    /**
     * The handler is built with the no-argument constructor, so it runs on the Looper of the
     * thread that creates UpdateManager. Dialog and notification updates happen there, not on the
     * download thread. It reads progress, which the worker thread writes.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!useNotification) {
                        progressDialog.setProgressWithText(context.getString(R.string.download_progress, progress), progress);
                    } else {
                        notificationBuilder.setContentTitle("下载中");
                        updateProgress(progress);
                    }
                    break;
                case 2:
                    if (useNotification) {
                        notificationBuilder.setContentText("下载完成").setProgress(0, 0, false);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                        // In notification mode the completed state is posted and the notification
                        // is then removed at once.
                        notificationManager.cancel(notificationId);
                    }
                    // Installation follows completion in both modes.
                    installApk();
                    break;
                case 3:
                    // The dialog of a forced update stays, showing the failure; its button leaves.
                    if (!useNotification) {
                        progressDialog.setProgressWithText("下载失败", progress);
                    } else {
                        notificationBuilder.setContentText("下载失败").setProgress(0, 0, false);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public UpdateManager(Context context, String url) {
        this.context = context;
        this.url = url;
        String ns = Context.NOTIFICATION_SERVICE;
        notificationManager = (NotificationManager) this.context.getSystemService(ns);
    }

    public void updateProgress(int progress) {
        // Shows a determinate bar out of 100. Each call re-posts under the same notification id,
        // which replaces the earlier notification.
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void buildNotification(Context context) {
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(createPendingIntent(0)).setPriority(0)
                .setAutoCancel(false).setDefaults(4)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    public PendingIntent createPendingIntent(int flags) {
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    /** The older callers' form: download with the progress dialog. */
    public void showDownloadDialog() {
        startDownload(false);
    }

    /**
     * Must run before any handler message arrives. It creates either notificationBuilder or
     * progressDialog, and the handler uses only the one that matches useNotification.
     */
    public void startDownload(boolean useNotification) {
        this.useNotification = useNotification;
        if (useNotification) {
            buildNotification(context);
        } else {
            progressDialog = DownloadProgressDialog.newInstance(R.string.update_progress, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Setting cancelled ends the read loop at its next check and keeps later
                    // errors from posting a failure.
                    cancelled = true;
                    ((CommonBaseActivity) context).finish();
                }
            });
            ((CommonBaseActivity) context).showDialogFragment(progressDialog);
        }
        startThread();
    }

    private void startThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                URL downloadUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                connection.connect();
                int size = connection.getContentLength();
                InputStream is = connection.getInputStream();
                File dir = new File(downloadDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                String apk = apkPath;
                File file = new File(apk);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int count = 0;
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Progress is the percentage of bytes read out of the reported content length,
                    // so after 1024 of 2048 bytes it is 50.
                    progress = (int) (((float) count / size) * 100);
                    // 更新进度
                    if (progress >= lastReportedProgress + 2) {
                        progressHandler.sendEmptyMessage(1);
                        lastReportedProgress = progress;
                    }
                    // A non-positive read count is treated as the end of the stream: the
                    // completion message is sent and the loop stops without writing.
                    if (numread > 0) {
                        fos.write(buf, 0, numread);
                    } else {
                        // 下载完成通知安装
                        progressHandler.sendEmptyMessage(2);
                        break;
                    }
                } while (!cancelled);//取消后停止下载.
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // After a cancel, errors are only logged, so no failure is shown for a download
                // the user stopped.
                if (!cancelled) {
                    progressHandler.sendEmptyMessage(3);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!cancelled) {
                    progressHandler.sendEmptyMessage(3);
                }
            }
        }

    };

    /**
     * Instance field initializers run before the constructor body, so this field is 0 before the
     * thread starts, even though it is declared after downloadTask.
     */
    private int lastReportedProgress = 0;

    private void installApk() {
        File apkfile = new File(apkPath);
        // A missing file ends the call with no message to the user.
        if (!apkfile.exists()) {
            return;
        }
        ApplicationUtils.install(context, apkfile);
    }
}
