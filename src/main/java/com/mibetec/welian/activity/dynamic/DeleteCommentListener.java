/*
 * Bound to one comment when the two-button sheet is built. The first button sends that comment to
 * the detail activity's deleteComment; the second button, like any other click type, does nothing
 * here.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnTwoBtnClickListener;

/**
 * The sheet over one's own comment: delete deletes it.
 */
class DeleteCommentListener implements OnTwoBtnClickListener {

    private final DynamicItemDetailActivity activity;
    private final DynamicCommentEntity comment;

    DeleteCommentListener(DynamicItemDetailActivity activity, DynamicCommentEntity comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
            activity.deleteComment(comment);
        }
    }
}
