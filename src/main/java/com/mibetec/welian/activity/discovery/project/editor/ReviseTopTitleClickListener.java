/*
 * Dispatches title bar clicks to the text editor's presenter: left goes to clicKLeft, and right
 * goes to clickRight with the current input.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the name/text editor: left leaves, right submits the text.
 */
class ReviseTopTitleClickListener implements OnTopTitleClickListener {
    private final ReviseOrWriteActivity activity;

    ReviseTopTitleClickListener(ReviseOrWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.presenter.clicKLeft();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // The Editable is passed as it is, untrimmed, so the presenter must handle spaces and
            // empty input itself.
            activity.presenter.clickRight(activity.inputEdit.getText());
        }
    }
}
