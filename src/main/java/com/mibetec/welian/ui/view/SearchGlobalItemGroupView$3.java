package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.ui.activity.project.ProjectSearchActivity;

/**
 * Opens ProjectSearchActivity for the keyword that was fixed when this listener was made.
 */
class SearchGlobalItemGroupView$3 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final String keyword;

	SearchGlobalItemGroupView$3(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.keyword = paramString;
	}

	@Override
	public void onClick(View paramView) {
		ProjectSearchActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
	}
}
