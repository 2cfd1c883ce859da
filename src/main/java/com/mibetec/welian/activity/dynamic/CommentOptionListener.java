/*
 * Routes the two actions of a bottom sheet for one comment to the detail activity. The first
 * button hands the comment's writer and the row position to the activity's comment bar. The second
 * asks the activity to delete the comment.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;

/**
 * The sheet over another's comment, for a manager of the circle: reply opens the comment bar as
 * a reply to its writer, delete deletes it.
 */
class CommentOptionListener implements OnMultiBtnClickListener {

    private final DynamicItemDetailActivity activity;
    private final DynamicCommentEntity comment;
    /**
     * Row index captured when the sheet is built; it is passed unchanged to replyTo.
     */
    private final int position;

    CommentOptionListener(DynamicItemDetailActivity activity, DynamicCommentEntity comment, int position) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        // Any click type other than the first two does nothing.
        if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
            activity.sendContentView.replyTo(comment.getUser(), position);
        } else if (clickType == BottomMultiBtnDescriptor.ClickType.ClickTwo) {
            activity.deleteComment(comment);
        }
    }
}
