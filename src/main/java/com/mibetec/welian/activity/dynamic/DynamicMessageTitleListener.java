/*
 * Reacts only to the left title position, by finishing the message list activity; a tap on any
 * other position of the title bar is ignored.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The title bar of the dynamic message list: back closes it.
 */
class DynamicMessageTitleListener implements OnTopTitleClickListener {

    private final DynamicMessageListActivity activity;

    DynamicMessageTitleListener(DynamicMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
