/*
 * After each edit, sends the introduction text to the presenter of the create or revise editor.
 * Each constructor fills exactly one activity field and leaves the other null.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The one-line introduction being typed: handed to the presenter.
 */
class IntroTextWatcher implements TextWatcher {
    private final CreateProjectStepOneActivity create;
    private final ReviseProjectStepOneActivity revise;

    IntroTextWatcher(CreateProjectStepOneActivity activity) {
        this.create = activity;
        this.revise = null;
    }

    IntroTextWatcher(ReviseProjectStepOneActivity activity) {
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
        // Only afterTextChanged acts, so the presenter gets the finished text once per change.
        // When everything is deleted, that text is an empty string.
        if (create != null) {
            create.presenter.onProjectIntroChanged(s.toString());
        } else {
            revise.presenter.onProjectIntroChanged(s.toString());
        }
    }
}
