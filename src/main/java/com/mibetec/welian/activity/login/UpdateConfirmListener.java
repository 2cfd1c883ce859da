/*
 * Confirming the main tabs' update dialog hands the stored download address to whichever app
 * handles a view intent for it.
 */
package com.mibetec.welian.activity.login;

import android.content.Intent;
import android.net.Uri;

import com.mibetec.dialog.ConfirmDialog;

/** Button of the main tabs' update dialog: opens the download address; the dialog stays. */
class UpdateConfirmListener implements ConfirmDialog.DialogEventListener {

    private final MainTabsActivity activity;
    private final String downloadUrl;

    UpdateConfirmListener(MainTabsActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void ok() {
        // The address is parsed as given and sent as an ACTION_VIEW intent started from the tabs
        // activity, so the opened page stacks above the tabs.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
