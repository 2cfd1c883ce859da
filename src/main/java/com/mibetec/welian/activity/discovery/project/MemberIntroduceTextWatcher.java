/*
 * Watches the introduction field and updates the activity's remaining-count label after each edit
 * has been applied.
 */
package com.mibetec.welian.activity.discovery.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The introduction being typed: the counter shows how many of its 100 characters are left (blank
 * while it is empty).
 */
class MemberIntroduceTextWatcher implements TextWatcher {
    private final MemberIntroduceActivity activity;

    MemberIntroduceTextWatcher(MemberIntroduceActivity activity) {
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
        // The count is 100 minus the length, so 30 typed characters show 70. An empty field shows
        // an empty label rather than 100.
        activity.binding.tvLeft.setText(s.length() == 0 ? "" : String.valueOf(100 - s.length()));
    }
}
