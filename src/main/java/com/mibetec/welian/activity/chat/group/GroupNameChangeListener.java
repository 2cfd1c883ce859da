/*
 * After every change to the name field, this sets the right title button's clickable state from
 * the text and then redraws the title bar.
 */
package com.mibetec.welian.activity.chat.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The name line of the group chat editor: "submit" can be tapped only while a name is written.
 */
class GroupNameChangeListener implements TextWatcher {

    private final CreateGroupChatActivity activity;

    GroupNameChangeListener(CreateGroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so a name of only spaces, such as "   ", counts as empty and
        // keeps submit disabled.
        activity.titleDescriptor.setRightClickable(!TextUtils.isEmpty(s.toString().trim()));
        // refresh runs after the descriptor is updated, so the title is redrawn from the new
        // clickable state.
        activity.topTitle.refresh();
    }
}
