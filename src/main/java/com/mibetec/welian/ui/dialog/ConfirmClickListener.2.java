package com.mibetec.welian.ui.dialog;

import android.content.DialogInterface;

/**
 * Send-button listener. It forwards to the dialog's setGroupChatEntity, which invokes the
 * ConfirmCallback.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

        final GroupChatInfoDialog dialog;

        ConfirmClickListener(GroupChatInfoDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialog.setGroupChatEntity(dialog.groupChatEntity);
        }
    }
