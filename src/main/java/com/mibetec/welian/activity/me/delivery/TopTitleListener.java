/*
 * Closes the delivery page when the title bar reports a LEFT click. Every other click type is
 * ignored, so right-side title buttons do nothing on this page.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of "my delivery": the back label closes the page.
 */
class TopTitleListener implements OnTopTitleClickListener {

    private final MyProjectDeliveryActivity activity;

    TopTitleListener(MyProjectDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
