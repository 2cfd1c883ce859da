/*
 * LEFT finishes the browser and RIGHT calls startBackgroundWork on the activity; any other title
 * position is ignored.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The title bar of the picture browser: back closes it, the download image saves the current
 * picture to the device.
 */
class TopRightActionListener implements OnTopTitleClickListener {

    private final PictureBrowserActivity activity;

    TopRightActionListener(PictureBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            activity.startBackgroundWork();
        }
    }
}
