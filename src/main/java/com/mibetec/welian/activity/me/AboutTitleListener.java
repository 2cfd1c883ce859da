/*
 * Closes the about page on a click of the title bar's left side; other click types are ignored.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the about page: the back label closes it.
 */
class AboutTitleListener implements OnTopTitleClickListener {

    private final AboutActivity activity;

    AboutTitleListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // No result is set, so finishing just returns to the page that opened the about page.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
