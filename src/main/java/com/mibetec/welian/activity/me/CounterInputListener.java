/*
 * Shows how many characters are left under activity.maxLength each time the text changes.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.welian.listener.TextChangeListener;

/**
 * Shows how many characters are still free under the editor's limit.
 */
class CounterInputListener implements TextChangeListener {

    private final ReviseActivity activity;

    CounterInputListener(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text) {
        // Example: with maxLength 20, "hello" shows 15; null counts as empty, and a 25-character
        // text shows 0, never a negative number.
        int left = activity.maxLength - (text == null ? 0 : text.length());
        activity.counterText.setText(String.valueOf(Math.max(left, 0)));
    }
}
