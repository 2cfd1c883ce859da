/*
 * Title bar listener used while the project detail is loading: a left click finishes the screen,
 * and other clicks are ignored.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar while the project detail loads: only the left button, which closes the screen.
 */
class DetailDefaultTopTitleListener implements OnTopTitleClickListener {
    private final ProjectDetailActivity activity;

    DetailDefaultTopTitleListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        // Right clicks do nothing here.
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
