/*
 * Finishes the tip activity when its confirm view is clicked.
 */
package com.mibetec.welian.activity.chat.group;

import android.view.View;

/**
 * The tip's confirm button closes it.
 */
class GroupChatTipSureClickListener implements View.OnClickListener {
    private final GroupChatTipDialogActivity activity;

    GroupChatTipSureClickListener(GroupChatTipDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tip is an activity, so finishing it is what dismisses it.
        activity.finish();
    }
}
