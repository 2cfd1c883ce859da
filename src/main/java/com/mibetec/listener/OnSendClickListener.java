/*
 * Single callback that receives the send button's text, reply target and position together in one
 * call.
 */
package com.mibetec.listener;

import com.mibetec.entity.UserInfo;

/**
 * The send button of the comment bar (SendContentView): the trimmed text, the user it answers
 * (null for a plain comment) and the position the bar was opened for.
 */
public interface OnSendClickListener {
    void onSendClick(String content, UserInfo replyUser, int position);
}
