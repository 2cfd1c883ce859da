/*
 * Closes the order detail screen when the title bar's left button is tapped.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The order page's title bar: back closes it.
 */
class OrderDetailTitleListener implements OnTopTitleClickListener {
    private final ActivityOrderDetailActivity activity;

    OrderDetailTitleListener(ActivityOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Right or any other click type falls through without effect.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
