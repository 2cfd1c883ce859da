/*
 * Click listener that opens the investment organization search screen for the keyword captured at
 * construction.
 */
package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.ui.activity.investorg.InvestOrgSearchActivity;

class SearchGlobalItemGroupView$7 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final String keyword;

	SearchGlobalItemGroupView$7(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.keyword = paramString;
	}

	@Override
	public void onClick(View paramView) {
		// Reads the group view's context only at click time, so that field must be set by then.
		InvestOrgSearchActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
	}
}
