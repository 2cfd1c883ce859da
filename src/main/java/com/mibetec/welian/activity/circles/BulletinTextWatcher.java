/*
 * Updates the create screen's bulletin counter after each edit, writing the current length over
 * MAX_COUNT into bulletinSubText.
 */
package com.mibetec.welian.activity.circles;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the bulletin input of the create screen and shows, as its sub text, how many of the
 * bulletin's 200 characters (the limit the manage screen's notice editor uses) are typed.
 */
class BulletinTextWatcher implements TextWatcher {

    /**
     * This value is used only in the displayed total. The watcher never shortens text that goes
     * past it.
     */
    static final int MAX_COUNT = 200;

    private final CircleCreateActivity activity;

    BulletinTextWatcher(CircleCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every char is counted, spaces included. For example, 37 typed chars show as "37/200",
        // and 250 would show as "250/200".
        activity.bulletinSubText.setText(s.length() + "/" + MAX_COUNT);
    }
}
