/*
 * Acts on the detail title's click type. LEFT finishes the activity, RIGHT calls showShareMenu,
 * RIGHT2 calls toggleCollection, and other types do nothing.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The detail's title bar: back closes it, the first picture (more) opens the share menu, the second
 * (the star) collects or un-collects the event.
 */
class DetailTopTitleListener implements OnTopTitleClickListener {
    private final ActivityDetailActivity activity;

    DetailTopTitleListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                activity.finish();
                break;
            case RIGHT:
                activity.showShareMenu();
                break;
            case RIGHT2:
                // The star toggle goes through the activity, whereas the bottom bar's collect
                // buttons in DetailOperateListener call the presenter directly.
                activity.toggleCollection();
                break;
            default:
                break;
        }
    }
}
