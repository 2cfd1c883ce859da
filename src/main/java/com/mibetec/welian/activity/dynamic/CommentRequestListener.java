/*
 * Receives the server's answer to one sent comment and hands it back to the detail activity. The
 * text, replied-to user and position are kept from the moment of sending, so they can be passed to
 * handleCommentResult together with the result.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * The answer of a comment sent from the detail screen: a saved comment joins the list.
 */
class CommentRequestListener implements LoadDataHandler {

    private final DynamicItemDetailActivity activity;
    private final String content;
    private final UserInfo replyUser;
    private final int position;

    CommentRequestListener(DynamicItemDetailActivity activity, String content, UserInfo replyUser, int position) {
        this.activity = activity;
        this.content = content;
        this.replyUser = replyUser;
        this.position = position;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        // Progress is hidden on both paths, so the indicator never stays up once an answer
        // arrives.
        activity.hideProgress();
        activity.handleCommentResult(result, content, replyUser, position);
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        // A failure leaves the list untouched; only the error and a fixed message go to the
        // activity's toast-or-dialog display.
        activity.showToastOrDialogWithCode(error, "评论失败");
    }
}
