/*
 * Opens the organisation detail for a tapped search result, putting the organisation object itself
 * into the intent.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.welian.entity.InvestOrg;

/**
 * A tapped organisation of the search results opens it.
 */
class SearchResultListener implements AdapterView.OnItemClickListener {
    private final InvestOrgSearchActivity activity;

    SearchResultListener(InvestOrgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows that are not organisations are skipped. The cast to Parcelable selects the Intent
        // overload that stores the item as a parcelable extra under the detail's key.
        if (item instanceof InvestOrg) {
            activity.startActivity(new Intent(activity, InvestOrgDetailActivity.class)
                    .putExtra(InvestOrgDetailActivity.EXTRA_INVEST_ORG_INFO, (Parcelable) item));
        }
    }
}
