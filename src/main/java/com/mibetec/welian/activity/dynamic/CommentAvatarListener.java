/*
 * Captures the comment when the listener is built and, on a click, passes that comment's user to
 * the detail activity's onAvatarClick.
 */
package com.mibetec.welian.activity.dynamic;

import android.view.View;

import com.mibetec.entity.DynamicCommentEntity;

/**
 * The avatar of a comment row: opens its writer's page.
 */
class CommentAvatarListener implements View.OnClickListener {

    private final DynamicItemDetailActivity activity;
    private final DynamicCommentEntity comment;

    CommentAvatarListener(DynamicItemDetailActivity activity, DynamicCommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        activity.onAvatarClick(comment.getUser());
    }
}
