/*
 * Acts on the circle detail's title click type. LEFT finishes the activity, RIGHT calls the
 * presenter's clickManageBtn, and no decision is made here.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of a circle: back closes the page, the right image goes to the circle's management
 * (the presenter decides what it opens).
 */
class DetailTopTitleListener implements OnTopTitleClickListener {

    private final CircleDetailActivity activity;

    DetailTopTitleListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                activity.finish();
                break;
            case RIGHT:
                activity.presenter.clickManageBtn();
                break;
            // RIGHT2 and any other type fall through with no effect.
            default:
                break;
        }
    }
}
