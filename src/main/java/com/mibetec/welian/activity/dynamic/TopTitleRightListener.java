/*
 * One class serves two screens: exactly one of the two activity fields is non-null, set by
 * whichever constructor was used. The detail branch is checked first, so a listener built for the
 * detail screen never reaches the share screen's calls.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The title bar of the share screen: back closes it, the right button publishes the card. On the
 * detail screen: back returns the dynamic as the back key does, the right image opens the more
 * menu.
 */
class TopTitleRightListener implements OnTopTitleClickListener {

    private final ShareDynamicActivity activity;
    /**
     * Null when built for the share screen; this field's nullness selects the branch in
     * onTopTitleClick.
     */
    private final DynamicItemDetailActivity detailActivity;

    TopTitleRightListener(ShareDynamicActivity activity) {
        this.activity = activity;
        this.detailActivity = null;
    }

    TopTitleRightListener(DynamicItemDetailActivity detailActivity) {
        this.activity = null;
        this.detailActivity = detailActivity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (detailActivity != null) {
            if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
                // Going back sends result code 2, distinct from the 1 that DeletedDialogListener
                // sends when the dynamic was deleted.
                detailActivity.finishWithResult(2);
            } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
                detailActivity.showMoreDialog();
            }
        } else if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            activity.publish();
        }
    }
}
