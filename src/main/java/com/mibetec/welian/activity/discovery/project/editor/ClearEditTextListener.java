/*
 * Passes every text change of the editor's input straight to the activity's presenter, untrimmed
 * and unfiltered, exactly as the callback reports it.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.welian.listener.TextChangeListener;

/**
 * The text being typed in the name/text editor: handed to the presenter (which also looks up
 * projects of that name).
 */
class ClearEditTextListener implements TextChangeListener {
    private final ReviseOrWriteActivity activity;

    ClearEditTextListener(ReviseOrWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text) {
        activity.presenter.onTextChange(text);
    }
}
