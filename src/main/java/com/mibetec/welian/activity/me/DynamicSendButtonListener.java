/*
 * Passes the comment text, the optional reply user and the row position straight to the activity's
 * commentDynamic, which does the sending.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.UserInfo;
import com.mibetec.listener.OnSendClickListener;

/**
 * The comment line of "my dynamics": sends the comment on the dynamic of its row (a reply to
 * replyUser when one is set).
 */
class DynamicSendButtonListener implements OnSendClickListener {

    private final MyDynamicListActivity activity;

    DynamicSendButtonListener(MyDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendClick(String content, UserInfo replyUser, int position) {
        // Nothing is checked here, so empty text or a null reply user reaches commentDynamic as
        // given.
        activity.commentDynamic(content, replyUser, position);
    }
}
