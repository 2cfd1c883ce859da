/*
 * Title bar of the organisation picker: right puts a copy of activity.orgs under "investOrg", sets
 * RESULT_OK and finishes; left finishes without a result.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.entity.InvestOrg;

import java.util.ArrayList;

/**
 * Title of the organisation picker: back leaves without a result; save returns the chosen
 * organisations under the extra they came in with.
 */
class ChooseInvestOrgTitleListener implements OnTopTitleClickListener {
    private final ChooseInvestOrgActivity activity;

    ChooseInvestOrgTitleListener(ChooseInvestOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            Intent data = new Intent();
            // Wrapping in a new ArrayList gives putExtra a concrete list type whatever orgs is
            // declared as, and the extra does not share the activity's list.
            data.putExtra("investOrg", new ArrayList<InvestOrg>(activity.orgs));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
