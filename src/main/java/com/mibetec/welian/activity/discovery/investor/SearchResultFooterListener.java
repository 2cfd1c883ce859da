/*
 * Opens the investor detail for a tapped search result. Rows whose item is not an investor are
 * skipped.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.welian.entity.Investor;

/**
 * A tapped investor of the search results opens that investor.
 */
class SearchResultFooterListener implements AdapterView.OnItemClickListener {
    private final InvestorSearchActivity activity;

    SearchResultFooterListener(InvestorSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Investor) {
            // The investor object itself is handed to the detail page, not just an id.
            InvestorDetailActivity1.jumpToCurrentPage(activity, (Investor) item, 1, 0);
        }
    }
}
