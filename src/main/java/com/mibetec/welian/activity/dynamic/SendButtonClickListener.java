/*
 * Passes the text, the replied-to user and the row position from the comment bar unchanged to
 * sendComment; no check is made here.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.UserInfo;
import com.mibetec.listener.OnSendClickListener;

/**
 * The send button of the detail screen's comment bar: sends the comment (or the reply to the
 * user the bar was opened for).
 */
class SendButtonClickListener implements OnSendClickListener {

    private final DynamicItemDetailActivity activity;

    SendButtonClickListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendClick(String content, UserInfo replyUser, int position) {
        activity.sendComment(content, replyUser, position);
    }
}
