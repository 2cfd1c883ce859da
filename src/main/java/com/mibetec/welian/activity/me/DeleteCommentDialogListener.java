/*
 * Bottom sheet listener for one comment: the first button asks the activity to delete the stored
 * comment. The row position and the comment's index within that row are passed along so the delete
 * can find the comment later; the second button does nothing.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnTwoBtnClickListener;

/**
 * The delete sheet of a comment in "my dynamics": "delete" deletes it.
 */
class DeleteCommentDialogListener implements OnTwoBtnClickListener {

    private final MyDynamicListActivity activity;
    private final DynamicCommentEntity entity;
    private final int position;
    private final int commentPosition;

    DeleteCommentDialogListener(MyDynamicListActivity activity, DynamicCommentEntity entity, int position,
            int commentPosition) {
        this.activity = activity;
        this.entity = entity;
        this.position = position;
        this.commentPosition = commentPosition;
    }

    @Override
    public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        // Only ClickOne acts, so any other button closes the choice without a request.
        if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
            activity.deleteComment(entity, position, commentPosition);
        }
    }
}
