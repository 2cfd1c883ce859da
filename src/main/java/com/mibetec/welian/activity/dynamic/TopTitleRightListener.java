package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The title bar of the share screen: back closes it, the right button publishes the card.
 * (DynamicItemDetailActivity also names a TopTitleRightListener taking itself: back returns the
 * dynamic as the back key does, the right image opens the more menu; not written yet.)
 */
class TopTitleRightListener implements OnTopTitleClickListener {

    private final ShareDynamicActivity activity;

    TopTitleRightListener(ShareDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            activity.publish();
        }
    }
}
