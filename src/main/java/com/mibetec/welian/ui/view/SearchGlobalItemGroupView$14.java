package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.ui.activity.activities.ActivitySearchActivity;

/**
 * Opens ActivitySearchActivity for the keyword that was fixed when this listener was made.
 */
class SearchGlobalItemGroupView$14 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final String keyword;

	SearchGlobalItemGroupView$14(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.keyword = paramString;
	}

	@Override
	public void onClick(View paramView) {
		ActivitySearchActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
	}
}
