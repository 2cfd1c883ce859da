/*
 * Reuses the group chat detail dialog with its right button hidden, which leaves the left button
 * as the only one; tapping it closes the dialog and calls onButtonClick.
 */
package com.mibetec.dialog;

import android.content.Context;
import android.view.View;

/**
 * A group chat that can't be joined (full, or the user was removed): the group's details and the
 * reason, with one button that closes it.
 */
public class GroupChatCantJoinDialog extends GroupChatDetailDialog {

    /** The one button was tapped (the dialog is closed by then). */
    public interface OnButtonListener {
        void onButtonClick();
    }

    public GroupChatCantJoinDialog(Context context, final OnButtonListener listener) {
        super(context, new OnActionListener() {
            // onConfirm stays empty because it is reached only from the right button, which is
            // hidden.
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                listener.onButtonClick();
            }
        });
        // rightBtn is package-private in the parent, which lets this subclass hide it once super
        // has built the views.
        rightBtn.setVisibility(View.GONE);
    }

    public void setBtnText(String text) {
        setLeftBtnText(text);
    }

    /**
     * Same as setBtnText; both set the left button's text.
     */
    public void setButtonText(String text) {
        setLeftBtnText(text);
    }
}
