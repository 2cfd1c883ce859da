/*
 * Title-bar listener of the friend chooser: a left click finishes the activity, and every other
 * click type is ignored.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the friend chooser: back closes it.
 */
class TopTitleRightImgListener implements OnTopTitleClickListener {

    private final FriendChooseActivity activity;

    TopTitleRightImgListener(FriendChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
