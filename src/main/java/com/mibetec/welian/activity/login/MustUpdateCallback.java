/*
 * Confirm handler of the forced-update dialog: OK opens the download address with an ACTION_VIEW
 * intent. Nothing here dismisses the dialog, so it stays showing after the intent starts.
 */
package com.mibetec.welian.activity.login;

import android.content.Intent;
import android.net.Uri;

import com.mibetec.dialog.ConfirmDialog;

/**
 * Button of the forced-update dialog: opens the download address; the dialog stays.
 */
class MustUpdateCallback implements ConfirmDialog.DialogEventListener {

    private final SplashActivity activity;
    private final String downloadUrl;

    MustUpdateCallback(SplashActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void ok() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
