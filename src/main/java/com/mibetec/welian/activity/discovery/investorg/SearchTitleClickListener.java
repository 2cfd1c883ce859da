/*
 * Feeds the organisation search bar into the presenter: both the search button and every text
 * change start a search.
 */
package com.mibetec.welian.activity.discovery.investorg;

import com.mibetec.view.toptitle.TopTitleSearchView;

/**
 * The search bar: the button and each change of the words search for what is typed.
 */
class SearchTitleClickListener implements TopTitleSearchView.ISearchEventListener {
    private final InvestOrgSearchActivity activity;

    SearchTitleClickListener(InvestOrgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchBtnClick() {
        activity.presenter.clickSearchBtn(activity.searchTitle.getText());
    }

    @Override
    public void onSearchEditTextWatcherChanged(CharSequence s) {
        // Text from the watcher is trimmed, so leading or trailing spaces alone don't change the
        // query. The button passes the bar's text exactly as getText returns it.
        activity.presenter.clickSearchBtn(s.toString().trim());
    }
}
