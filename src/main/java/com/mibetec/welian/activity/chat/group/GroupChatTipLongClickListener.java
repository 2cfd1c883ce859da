/*
 * Reads the long-pressed view's text and asks the tip activity to show its copy popup anchored on
 * that same view.
 */
package com.mibetec.welian.activity.chat.group;

import android.view.View;
import android.widget.TextView;

/**
 * A long press on the group number offers to copy it.
 */
class GroupChatTipLongClickListener implements View.OnLongClickListener {
    private final GroupChatTipDialogActivity activity;

    GroupChatTipLongClickListener(GroupChatTipDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The cast requires this listener to be set only on a TextView. Any other view would throw
        // ClassCastException.
        activity.showCopyPopup(view, ((TextView) view).getText().toString());
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
