/*
 * Forwards a click to the tip view's listener as a cancel-financing action, reading the listener
 * at click time so a listener set later still receives it.
 */
package com.mibetec.view.project;

import android.view.View;

/**
 * Hands a tap on the financing button of a ProjectEditorTipView to its action listener.
 */
class CancelFinancingClickListener implements View.OnClickListener {
    private final ProjectEditorTipView tipView;

    CancelFinancingClickListener(ProjectEditorTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onClick(View v) {
        if (tipView.listener != null) {
            tipView.listener.onCancelFinancingClick();
        }
    }
}
