/*
 * Maps the private info page's title taps to two actions: the left item goes through the page's
 * own back handling, and the right one opens the business card page.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.UIHelper;

/**
 * Title bar of the private info page: back posts the edited user and closes, the card image opens
 * the business card.
 */
class MemberSideBarLetterListener implements OnTopTitleClickListener {

    private final PrivateInfoActivity activity;

    MemberSideBarLetterListener(PrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                // Going through onBackPressed rather than finish lets the page run its own back
                // logic before it closes.
                activity.onBackPressed();
                break;
            case RIGHT:
                UIHelper.jumpToBusinessCard(activity);
                break;
            default:
                break;
        }
    }
}
