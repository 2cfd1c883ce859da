/*
 * The ok callback is empty and the activity passed in is not kept, so reading the cannot-talk
 * notice changes nothing.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.ConfirmDialog;

/**
 * The notice that an unclaimed project can't be talked to: nothing to do once read.
 */
class DetailCantTalkListener implements ConfirmDialog.DialogEventListener {
    DetailCantTalkListener(ProjectDetailActivity activity) {
    }

    @Override
    public void ok() {
    }
}
