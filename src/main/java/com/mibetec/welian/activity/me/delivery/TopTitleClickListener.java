/*
 * Maps clicks on the investor center's title bar: LEFT finishes the activity, RIGHT opens the
 * investor screen through UIHelper with a title string taken from resources, and any other click
 * type is ignored.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.UIHelper;

/**
 * Title bar of the investor center: back closes it, "认证信息" opens the investor certification.
 */
class TopTitleClickListener implements OnTopTitleClickListener {

    private final InvestorGetDeliveryActivity activity;

    TopTitleClickListener(InvestorGetDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                activity.finish();
                break;
            case RIGHT:
                // The title is looked up through the activity at click time, so it follows the
                // current locale.
                UIHelper.jumpToImInvestor(activity, activity.getString(com.mibetec.welian.R.string.me));
                break;
            default:
                break;
        }
    }
}
