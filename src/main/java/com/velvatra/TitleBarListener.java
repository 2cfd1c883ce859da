/*
 * Routes title bar clicks to the file manager activity; only the left button has any effect.
 */
package com.velvatra;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/** The file manager's title: its left button closes the screen. */
class TitleBarListener implements OnTopTitleClickListener {

    private final FileManagerActivity activity;

    TitleBarListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Other click types fall through and do nothing.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
