package org.jalvedex.selfui.receiver;

import a.does.not.Exists0;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.ali.fixHelper;

import org.jalvedex.selfui.datasource.local.db.DownloadDAO;
import org.jalvedex.selfui.datasource.local.db.DownloadInfo;

/**
 * WEB 下载 广播接收器
 */
public class WebDownloadReceiver extends BroadcastReceiver {

    static {
        // onReceive runs on the main thread, so work done there must be short.
        fixHelper.fixfunchotfix(new int[]{4161, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * A finished download from the web page is recorded and, when it succeeded, opened.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        DownloadInfo info = DownloadDAO.get(downloadId);
        if (info == null) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        String localUri = null;
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            info.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            info.length = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            info.curLength = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            info.mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        } finally {
            cursor.close();
        }
        DownloadDAO.update(info);
        if (info.status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setDataAndType(Uri.parse(localUri), info.mimeType);
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(view);
            } catch (ActivityNotFoundException e) {
                // nothing can open this file type
            }
        }
    }
}
