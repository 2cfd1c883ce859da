/*
 * Routes title-bar clicks on the business card: LEFT finishes the activity, RIGHT calls its
 * shareToWechat, and other types fall to default and do nothing.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the business card: back closes the page, the "more" image offers sharing to WeChat.
 */
class BusinessCardTitleListener implements OnTopTitleClickListener {

    private final BusinessCardActivity activity;

    BusinessCardTitleListener(BusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                activity.finish();
                break;
            case RIGHT:
                // The sharing lives in the activity, so this listener needs no state beyond the
                // activity.
                activity.shareToWechat();
                break;
            default:
                break;
        }
    }
}
