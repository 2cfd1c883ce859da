/*
 * Passes the typed reason to requestJoinCircle when the dialog is confirmed; declining does
 * nothing.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.dialog.EditDialog;

/**
 * The reason asked before joining a circle that wants one: confirming sends the request with it.
 */
class ApplyJoinListener implements EditDialog.IDialogButtonTwoListener {

    private final DynamicItemDetailActivity activity;

    ApplyJoinListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonTwoNo() {
    }

    @Override
    public void onButtonTwoYes(String content) {
        // A null reason becomes an empty string and other text is trimmed; for example, "  hi " is
        // sent as "hi".
        activity.requestJoinCircle(content == null ? "" : content.trim());
    }
}
