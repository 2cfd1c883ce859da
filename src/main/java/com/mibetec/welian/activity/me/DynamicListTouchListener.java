/*
 * Closes the comment line on any touch of the list while the line is visible.
 */
package com.mibetec.welian.activity.me;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the list of "my dynamics" closes the comment line; the touch goes on to the list.
 */
class DynamicListTouchListener implements View.OnTouchListener {

    private final MyDynamicListActivity activity;

    DynamicListTouchListener(MyDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.isCommentInputVisible()) {
            activity.hideCommentInput();
        }
        // Returning false leaves the event unconsumed, so scrolling and row clicks still work.
        return false;
    }
}
