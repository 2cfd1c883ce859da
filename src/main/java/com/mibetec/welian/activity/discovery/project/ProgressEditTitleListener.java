/*
 * Handles title bar taps for the progress editor by closing the editor, without saving anything
 * from the form.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the progress form: the left button closes it.
 */
class ProgressEditTitleListener implements OnTopTitleClickListener {
    private final ProjectProgressEditActivity activity;

    ProgressEditTitleListener(ProjectProgressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        // Only the left button reacts; taps on any other title position are ignored.
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
