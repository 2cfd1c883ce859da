/*
 * Runs an organisation search for the trimmed text and, when a list comes back, fills the adapter
 * and puts the result list in place of the chosen-organisation container.
 */
package com.mibetec.welian.activity.me;

import android.text.TextUtils;
import android.view.View;

import com.mibetec.view.ClearEditTextWithBtn;

import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.InvestOrg;

import java.util.List;

/**
 * Each change of the search box (and its button) searches the organisations; results replace the
 * chips with the list, and an empty box brings the chips back.
 */
class InvestOrgSearchListener implements ClearEditTextWithBtn.TextChangeListener {
    private final ChooseInvestOrgActivity activity;

    InvestOrgSearchListener(ChooseInvestOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text) {
        // Whitespace-only text counts as empty, so "   " brings the chips back without sending a
        // request.
        if (TextUtils.isEmpty(text.trim())) {
            activity.listView.setVisibility(View.GONE);
            activity.container.setVisibility(View.VISIBLE);
            return;
        }
        // Asks for page 1 with 20 items; no later page is ever requested from here.
        activity.model.searchInvestOrgRequest(text.trim(), 1, 20, new LoadDataHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(Request<T> request, Object result) {
                // A null result changes nothing, so whatever views were showing stay as they were.
                if (result != null) {
                    activity.adapter.setData((List<InvestOrg>) result, true);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.container.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onButtonClick(String text) {
        // A tap on the button runs exactly the same path as typing.
        onTextChange(text);
    }
}
