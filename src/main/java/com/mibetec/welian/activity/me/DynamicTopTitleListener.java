/*
 * Title bar of "my dynamics": a left click finishes the activity and every other click type is
 * ignored.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of "my dynamics": back closes it.
 */
class DynamicTopTitleListener implements OnTopTitleClickListener {

    private final MyDynamicListActivity activity;

    DynamicTopTitleListener(MyDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            // Nothing is saved or returned; finishing just drops back to the page that opened this
            // one.
            activity.finish();
        }
    }
}
