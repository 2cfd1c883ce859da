/*
 * ProjectConnectActivity.onCreate passes this to ProjectConnectConversationFragment. When the
 * fragment reports onFinish, this calls the activity's finishConversation, which finishes the
 * activity.
 */
package com.mibetec.welian.ui.activity.project;

import com.mibetec.welian.ui.fragment.project.ProjectConnectConversationFragment;

class ConversationCallback implements ProjectConnectConversationFragment.Callback {

    final ProjectConnectActivity activity;

    ConversationCallback(ProjectConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finishConversation();
    }
}
