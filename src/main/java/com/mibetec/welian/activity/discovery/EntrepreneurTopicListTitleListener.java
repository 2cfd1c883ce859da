/*
 * Finishes the given activity when the title bar reports LEFT. Any other click type is ignored.
 */
package com.mibetec.welian.activity.discovery;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the entrepreneur topic list: the left button closes the screen.
 */
class EntrepreneurTopicListTitleListener implements OnTopTitleClickListener {
    /**
     * A plain Activity is enough here, because finish is the only call made on it.
     */
    private final Activity activity;

    EntrepreneurTopicListTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
