/*
 * Answers the delete request for a comment in "my dynamics". On success it takes the dynamic at
 * position from the list view's data, removes the comment at commentPosition, lowers the comment
 * count by one and redraws through the adapter. Both outcomes hide the progress view, and failure
 * shows the error by its code.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.api.ApiRequest;
import com.mibetec.welian.api.RequestCallback;

/**
 * A comment deleted in "my dynamics": it leaves its dynamic's comments and count.
 */
class DeleteCommentCallback implements RequestCallback {

    private final MyDynamicListActivity activity;
    private final int position;
    private final int commentPosition;

    DeleteCommentCallback(MyDynamicListActivity activity, int position, int commentPosition) {
        this.activity = activity;
        this.position = position;
        this.commentPosition = commentPosition;
    }

    @Override
    public <T> void onSuccess(ApiRequest<T> request, Object result) {
        activity.hideProgress();
        DynamicItemEntity entity = activity.listView.getData().get(position);
        // The guard skips the update when the comments are null or commentPosition is past the
        // end, so a list that shrank while the request ran is left untouched.
        if (entity.getComments() != null && commentPosition < entity.getComments().size()) {
            entity.getComments().remove(commentPosition);
            // The count is floored at 0: a dynamic showing 0 comments stays at 0, and one showing
            // 3 goes to 2.
            entity.setCommentcount(Math.max(0, entity.getCommentcount() - 1));
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "删除失败");
    }
}
