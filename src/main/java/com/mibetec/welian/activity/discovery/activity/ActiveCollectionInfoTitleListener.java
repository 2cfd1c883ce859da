/*
 * Finishes the sign-up form when its title bar reports LEFT.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The sign-up form's title bar: back closes it.
 */
class ActiveCollectionInfoTitleListener implements OnTopTitleClickListener {
    private final ActiveCollectionInfoActivity activity;

    ActiveCollectionInfoTitleListener(ActiveCollectionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Only LEFT is tested, so every other click type does nothing.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
