/*
 * Handles the title bar of the financing state editor by closing the editor, without saving the
 * form.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the financing state editor: the left button closes it.
 */
class StateTopTitleListener implements OnTopTitleClickListener {
    private final ProjectFinancingStateEditActivity activity;

    StateTopTitleListener(ProjectFinancingStateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        // Only the left position reacts; other title taps are ignored.
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
