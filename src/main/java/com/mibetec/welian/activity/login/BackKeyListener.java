/*
 * Dialog key listener that consumes the back key by returning true, so back cannot dismiss the
 * dialog; every other key returns false, and default handling applies to it.
 */
package com.mibetec.welian.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the forced-update dialog: it takes the back key, so the dialog can't be
 * dismissed with it.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

    private final Activity activity;

    BackKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
