/*
 * Binds one comment row's reply button to the detail activity's comment bar. On click, the
 * comment's writer and the row position captured at binding time go to replyTo, the same call
 * CommentOptionListener makes for its first button.
 */
package com.mibetec.welian.activity.dynamic;

import android.view.View;

import com.mibetec.entity.DynamicCommentEntity;

/**
 * The reply button of a comment row: opens the comment bar as a reply to its writer.
 */
class CommentReplyListener implements View.OnClickListener {

    private final DynamicItemDetailActivity activity;
    private final DynamicCommentEntity comment;
    private final int position;

    CommentReplyListener(DynamicItemDetailActivity activity, DynamicCommentEntity comment, int position) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.sendContentView.replyTo(comment.getUser(), position);
    }
}
