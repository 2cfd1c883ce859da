/*
 * Closes the education editor on a tap of the left title item; every other title tap is ignored.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the education editor: back closes it without saving.
 */
class EducationTitleListener implements OnTopTitleClickListener {

    private final AddEducationActivity activity;

    EducationTitleListener(AddEducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // The entry is neither sent nor kept on this path, so any unsaved edits are lost.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
