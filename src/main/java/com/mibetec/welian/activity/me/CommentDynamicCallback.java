/*
 * Answers the comment request of "my dynamics". Both outcomes hide the progress view. Success also
 * closes the comment input and refreshes the list; failure shows the error by its code, with a
 * fallback message.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.RequestCallback;

/**
 * A comment sent from "my dynamics": the comment line closes and the list is loaded again with it.
 */
class CommentDynamicCallback implements RequestCallback {

    private final MyDynamicListActivity activity;

    CommentDynamicCallback(MyDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object result) {
        activity.hideProgress();
        // The input closes only on success, so after a failure the comment line stays open.
        activity.hideCommentInput();
        activity.refresh();
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "评论失败");
    }
}
