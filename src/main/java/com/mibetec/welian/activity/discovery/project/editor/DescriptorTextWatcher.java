/*
 * Serves either the create editor or the revise editor: each constructor sets exactly one activity
 * field and leaves the other null. After each edit the watcher updates the remaining-characters
 * counter of whichever activity it holds, then passes the full text to that activity's presenter.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * The project description being typed: handed to the presenter; the counter shows how many of its
 * 200 characters are left (hidden while it is empty).
 */
class DescriptorTextWatcher implements TextWatcher {
    private static final int MAX_LENGTH = 200;
    private final CreateProjectStepOneActivity create;
    private final ReviseProjectStepOneActivity revise;

    DescriptorTextWatcher(CreateProjectStepOneActivity activity) {
        this.create = activity;
        this.revise = null;
    }

    DescriptorTextWatcher(ReviseProjectStepOneActivity activity) {
        this.create = null;
        this.revise = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The create field decides which activity is in use, and revise is read only when create
        // is null.
        TextView counter = create != null ? create.textCountText : revise.textCountView;
        if (s.length() == 0) {
            counter.setVisibility(View.GONE);
            // The counter is reset to the full 200 while it is hidden.
            counter.setText(String.valueOf(MAX_LENGTH));
        } else {
            counter.setVisibility(View.VISIBLE);
            // The remaining count is 200 minus the length; for example, 30 characters typed shows
            // 170.
            counter.setText(String.valueOf(MAX_LENGTH - s.length()));
        }
        if (create != null) {
            create.presenter.onProjectDescriptionChanged(s.toString());
        } else {
            revise.presenter.onProjectDescriptionChanged(s.toString());
        }
    }
}
