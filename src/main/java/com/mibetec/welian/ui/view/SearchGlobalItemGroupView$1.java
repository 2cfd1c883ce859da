/*
 * Click listener that opens the people search screen for the keyword captured when it was built.
 */
package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.ui.activity.friend.PeopleSearchActivity;

class SearchGlobalItemGroupView$1 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final String keyword;

	SearchGlobalItemGroupView$1(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.keyword = paramString;
	}

	@Override
	public void onClick(View paramView) {
		// Reads the group view's context only at click time, so that field must be set by then.
		PeopleSearchActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
	}
}
