package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.ui.activity.project.BPSearchActivity;

/**
 * Opens BPSearchActivity for the keyword that was fixed when this listener was made.
 */
class SearchGlobalItemGroupView$16 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final String keyword;

	SearchGlobalItemGroupView$16(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.keyword = paramString;
	}

	@Override
	public void onClick(View paramView) {
		BPSearchActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
	}
}
