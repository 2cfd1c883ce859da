/*
 * Only afterTextChanged does work; the other two callbacks are empty. Each change recomputes the
 * remaining count from the whole text length, so pasting or deleting a block gives the same result
 * as typing.
 */
package com.mibetec.welian.activity.dynamic;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the text of the publish screen and shows, in its counter, how many of the
 * {@link #MAX_COUNT} characters are left; the counter is hidden while the text is empty and turns
 * the warning colour once the text is longer than the limit.
 */
class ContentTextWatcher implements TextWatcher {

    static final int MAX_COUNT = 1000;

    private final PublishDynamicActivity activity;

    ContentTextWatcher(PublishDynamicActivity activity) {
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
        // Empty text hides the counter instead of showing the full 1000.
        if (s.length() == 0) {
            activity.counterText.setVisibility(View.GONE);
        } else {
            // This can go negative: 1003 characters give -3, shown as is in the warning colour,
            // while exactly 1000 gives 0, still in the hint colour.
            int left = MAX_COUNT - s.length();
            activity.counterText.setVisibility(View.VISIBLE);
            activity.counterText.setText(String.valueOf(left));
            activity.counterText.setTextColor(left < 0 ? activity.logoutColor : activity.hintColor);
        }
    }
}
