/*
 * Forwards every change of the chooser's search text to applyFilter after trimming it; a null text
 * becomes an empty string, so the filter always gets a non-null value.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.itf.OnTextChangedListener;

/**
 * The search line of the friend chooser: each change filters the friends (and looks up group
 * chats) by the text.
 */
class SearchListener implements OnTextChangedListener {

    private final FriendChooseActivity activity;

    SearchListener(FriendChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String s) {
        activity.applyFilter(s == null ? "" : s.trim());
    }
}
