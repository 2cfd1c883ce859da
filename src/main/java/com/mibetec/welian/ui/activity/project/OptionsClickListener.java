/*
 * Handles the three-item options menu that ProjectConnectActivity shows outside mode 2; which is
 * the tapped item's index in that list, in the same order.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.DialogInterface;

class OptionsClickListener implements DialogInterface.OnClickListener {

    final ProjectConnectActivity activity;

    OptionsClickListener(ProjectConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.presenter.leaveConversation();
                break;
            case 1:
                // Sends the opposite of the current isSilent: 1 when not silent, 0 when silent.
                // isSilent itself changes only in the activity's onSilentModeSet.
                activity.presenter.setSilentMode(activity.getIntent().getIntExtra(ProjectConnectActivity.EXTRA_CONVERSATION_ID, 0),
                        !activity.isSilent ? 1 : 0
                );
                break;
            case 2:
                ConversationMemberListActivity.jumpToCurrentPage(activity.parentActivity, activity.getIntent().getIntExtra(ProjectConnectActivity.EXTRA_CONVERSATION_ID, 0));
                break;
        }
    }
}
