/*
 * Tracks the text of the project search bar and starts a search through the screen's presenter
 * when the button is pressed.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.view.toptitle.TopTitleSearchView;

/**
 * The search bar of the older project search: keeps what is typed; the button searches it.
 */
class SearchTitleClickListener implements TopTitleSearchView.ISearchEventListener {
    private final ProjectSearchActivity activity;
    /**
     * Starts empty, so a click before any typing searches an empty string.
     */
    private String keyword = "";

    SearchTitleClickListener(ProjectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchBtnClick() {
        // Spaces are trimmed only at search time: "  app " is searched as "app".
        activity.presenter.clickSearchBtn(keyword.trim());
    }

    @Override
    public void onSearchEditTextWatcherChanged(CharSequence s) {
        keyword = s.toString();
    }
}
