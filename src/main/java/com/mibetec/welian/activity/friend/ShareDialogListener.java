/*
 * Handles the chooser's card dialog for one chosen item. Only the OK button acts: a note over 200
 * characters is refused with a toast and the dialog stays open. Otherwise the dialog is dismissed
 * and forwardItem sends the item with the note.
 */
package com.mibetec.welian.activity.friend;

import android.text.TextUtils;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoEditClickListener;

/**
 * The card dialog of the friend chooser: "send" forwards the card, with the note written, to the
 * chosen friend or group chat (notes of more than 200 characters are refused).
 */
class ShareDialogListener implements OnYesOrNoEditClickListener {

    private final FriendChooseActivity activity;
    private final Object item;

    ShareDialogListener(FriendChooseActivity activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onYesOrNoEditClick(YesOrNoType yesOrNoType, String content) {
        if (yesOrNoType != YesOrNoType.BtnOk) {
            return;
        }
        // An empty or null note passes; a 201-character note is refused, while a 200-character
        // note is accepted.
        if (!TextUtils.isEmpty(content) && content.length() > 200) {
            activity.showToast("对不起，内容不能超过200字");
            return;
        }
        if (activity.shareDialog != null) {
            activity.shareDialog.dismiss();
        }
        activity.forwardItem(item, content);
    }
}
