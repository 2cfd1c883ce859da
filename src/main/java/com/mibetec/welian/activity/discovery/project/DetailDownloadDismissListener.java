/*
 * Cancels a download when its dialog is dismissed. The task to cancel is whichever id the activity
 * holds in downloadTaskId when the dismissal happens, not one fixed at construction.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.DialogInterface;

/**
 * Closing the download dialog cancels the download that is running.
 */
class DetailDownloadDismissListener implements DialogInterface.OnDismissListener {
    private final ProjectDetailActivity activity;

    DetailDownloadDismissListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.downloader.cancel(activity.downloadTaskId);
    }
}
