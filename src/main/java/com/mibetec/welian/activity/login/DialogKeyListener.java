/*
 * Dialog key listener that consumes the back key by returning true and returns false for every
 * other key; the activity argument is not stored.
 */
package com.mibetec.welian.activity.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** The update and logout dialogs of the main tabs: the back key does not close them. */
class DialogKeyListener implements DialogInterface.OnKeyListener {

    DialogKeyListener(MainTabsActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
