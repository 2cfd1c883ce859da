/*
 * Removes the chip's organisation from the given list and rebuilds the chips with populateOrgs.
 */
package com.mibetec.welian.activity.me;

import android.view.View;

import com.mibetec.welian.entity.InvestOrg;

import java.util.List;

/**
 * A chip's delete image removes its organisation from the chosen ones.
 */
class DeleteInvestOrgClickListener implements View.OnClickListener {
    private final ChooseInvestOrgActivity activity;
    private final List<InvestOrg> orgs;
    private final InvestOrg org;

    DeleteInvestOrgClickListener(ChooseInvestOrgActivity activity, List<InvestOrg> orgs, InvestOrg org) {
        this.activity = activity;
        this.orgs = orgs;
        this.org = org;
    }

    @Override
    public void onClick(View v) {
        // remove drops the first element equal to org; if none is there the list is unchanged and
        // the chips are just drawn again.
        orgs.remove(org);
        activity.populateOrgs(orgs);
    }
}
