/*
 * Handles a tap in the search results. The tapped organisation joins the activity's chosen list
 * unless its uuid is already there. The chips are then redrawn from that list, and the result list
 * is swapped back for the chip container.
 */
package com.mibetec.welian.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.welian.entity.InvestOrg;

/**
 * A found organisation joins the chosen ones (once) and the search is cleared.
 */
class InvestOrgItemClickListener implements AdapterView.OnItemClickListener {
    private final ChooseInvestOrgActivity activity;

    InvestOrgItemClickListener(ChooseInvestOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InvestOrg picked = (InvestOrg) parent.getAdapter().getItem(position);
        boolean chosen = false;
        // The loop scans the whole list without stopping early; chosen only records whether any
        // uuid matched.
        for (InvestOrg org : activity.orgs) {
            if (org.uuid == picked.uuid) {
                chosen = true;
            }
        }
        if (!chosen) {
            activity.orgs.add(picked);
        }
        // The chips are redrawn even when nothing was added.
        activity.populateOrgs(activity.orgs);
        activity.searchEdit.setText("");
        activity.listView.setVisibility(View.GONE);
        activity.container.setVisibility(View.VISIBLE);
    }
}
