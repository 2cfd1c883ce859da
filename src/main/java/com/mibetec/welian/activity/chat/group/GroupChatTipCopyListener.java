/*
 * A comment popup calls this with the text to copy. The text is written to the clipboard through
 * ApplicationUtils, and then a toast is shown through the ToastUtils singleton.
 */
package com.mibetec.welian.activity.chat.group;

import com.common.util.ApplicationUtils;
import com.mibetec.popup.CommentPopup;
import com.mibetec.utility.ToastUtils;

/**
 * Copies the group number to the clipboard and says so.
 */
class GroupChatTipCopyListener implements CommentPopup.CopyListener {
    private final GroupChatTipDialogActivity activity;

    GroupChatTipCopyListener(GroupChatTipDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCopy(String content) {
        ApplicationUtils.setTextToClipBoard(activity, content);
        // The toast text is fixed, so it never includes the copied content.
        ToastUtils.getInstance().show("群号已复制");
    }
}
