/*
 * Swallows the back key on the city-switch prompt.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key does not close the prompt to switch to the located city: it has to be answered.
 */
class LocationDialogKeyListener implements DialogInterface.OnKeyListener {

    LocationDialogKeyListener(ActivityListActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key as consumed, so it never dismisses the dialog. Every
        // other key returns false and is handled normally.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
