/*
 * Copy callback for the group info page's popup. It puts the given text on the clipboard through
 * ClipboardUtils, then shows a short confirmation toast on the same activity.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.popup.CommentPopup;
import com.mibetec.utility.ClipboardUtils;

/**
 * "Copy the group number" of a group's page: the number goes to the clipboard.
 */
class CopyNumberListener implements CommentPopup.CopyListener {

    private final GroupInfoActivity activity;

    CopyNumberListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCopy(String content) {
        ClipboardUtils.copyText(activity, content);
        activity.showToast("已复制");
    }
}
