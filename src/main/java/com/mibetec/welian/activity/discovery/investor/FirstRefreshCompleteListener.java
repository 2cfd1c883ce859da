/*
 * Hides the soft keyboard each time the investor search's refresh completes, so the results are
 * not covered.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.refresh.list.view.PullRefreshController;

/**
 * Once a search's first page is shown, the keyboard goes down so the results can be seen.
 */
class FirstRefreshCompleteListener implements PullRefreshController.OnRefreshCompleteListener {
    private final InvestorSearchActivity activity;

    FirstRefreshCompleteListener(InvestorSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshComplete(boolean empty) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The empty flag is not consulted, so the keyboard goes down whether or not anything was
        // found. The decor view's token identifies the whole window.
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
