/*
 * Handles the server's answer to a comment deletion. Both outcomes hide the progress indicator
 * first. On success, the result as text and the comment captured at send time go to
 * parseDeleteComment; on failure, the error goes to the activity's toast-or-dialog display.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * The answer of deleting a comment on the detail screen: the comment leaves the list.
 */
class DeleteCommentRequestListener implements LoadDataHandler {

    private final DynamicItemDetailActivity activity;
    private final DynamicCommentEntity comment;

    DeleteCommentRequestListener(DynamicItemDetailActivity activity, DynamicCommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        activity.hideProgress();
        // String.valueOf turns a null result into the text "null" rather than throwing.
        activity.parseDeleteComment(String.valueOf(result), comment);
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "删除失败");
    }
}
