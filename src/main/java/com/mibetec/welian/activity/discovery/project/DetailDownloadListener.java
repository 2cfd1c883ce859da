/*
 * Handles how a single download ends. Success and failure both close the activity's download
 * dialog; success then asks whether to open the saved file, and failure shows a toast. Progress
 * updates are ignored.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.utility.FileUtils;
import com.thin.downloadmanager.DownloadStatusListener;

/**
 * The BP download of the project detail: when done the dialog closes and the file is offered to
 * open; a failure is shown.
 */
class DetailDownloadListener implements DownloadStatusListener {
    private final ProjectDetailActivity activity;
    private final String fileName;

    DetailDownloadListener(ProjectDetailActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete(int id) {
        // The dismiss listener is cleared first, so that closing the dialog does not try to cancel
        // a task that has already finished.
        activity.downloadDialog.setOnDismissListener(null);
        activity.downloadDialog.dismiss();
        // The path is the download directory plus the file name given at construction, so that
        // name has to match the one the file was saved under.
        activity.createSubmitOpenFileDialog(FileUtils.getDownloadDir() + "/" + fileName);
    }

    @Override
    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
        activity.downloadDialog.setOnDismissListener(null);
        activity.downloadDialog.dismiss();
        activity.showToast("下载失败");
    }

    @Override
    public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
    }
}
