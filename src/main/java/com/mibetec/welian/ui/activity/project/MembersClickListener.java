/*
 * Handles the one-item 成员列表 menu that ProjectConnectActivity shows in mode 2; any click opens the
 * member list for the activity's conversation.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.DialogInterface;

class MembersClickListener implements DialogInterface.OnClickListener {

    final ProjectConnectActivity activity;

    MembersClickListener(ProjectConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The conversation id falls back to 0 when the intent lacks it.
        ConversationMemberListActivity.jumpToCurrentPage(activity.parentActivity, activity.getIntent().getIntExtra(ProjectConnectActivity.EXTRA_CONVERSATION_ID, 0));
    }
}
