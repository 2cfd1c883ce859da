/*
 * After every edit, passes the website text, untrimmed, to the presenter of the create or revise
 * editor. Each constructor sets exactly one activity field, and the other stays null.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The website being typed: handed to the presenter.
 */
class WebsiteTextWatcher implements TextWatcher {
    private final CreateProjectStepOneActivity create;
    private final ReviseProjectStepOneActivity revise;

    WebsiteTextWatcher(CreateProjectStepOneActivity activity) {
        this.create = activity;
        this.revise = null;
    }

    WebsiteTextWatcher(ReviseProjectStepOneActivity activity) {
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
        // Create is tested first, so revise is read only when the revise constructor was used.
        if (create != null) {
            create.presenter.onProjectWebsiteChanged(s.toString());
        } else {
            revise.presenter.onProjectWebsiteChanged(s.toString());
        }
    }
}
