/*
 * Re-runs a past organisation search when its row is tapped, by passing the stored text to the
 * same presenter call the search button uses.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.InvestOrgSearchHistoryEntity;

/**
 * A tapped past search is searched again (the list's head and foot are no searches).
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final InvestOrgSearchActivity activity;

    HistoryItemClickListener(InvestOrgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // The type check skips the list's header and footer, whose items are not history entries.
        if (item instanceof InvestOrgSearchHistoryEntity) {
            activity.presenter.clickSearchBtn(((InvestOrgSearchHistoryEntity) item).content);
        }
    }
}
