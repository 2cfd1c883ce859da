/*
 * Puts the text the popup reports into the system clipboard, using the detail activity as the
 * context, and then shows a short toast; the activity is used only as that context.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.popup.CommentPopup;
import com.mibetec.utility.ClipboardUtils;
import com.mibetec.utility.ToastUtils;

/**
 * The popup over a long-pressed comment: copies its text.
 */
class CommentPopupListener implements CommentPopup.CopyListener {

    private final DynamicItemDetailActivity activity;

    CommentPopupListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCopy(String content) {
        ClipboardUtils.copyText(activity, content);
        ToastUtils.getInstance().show("已复制", -1);
    }
}
