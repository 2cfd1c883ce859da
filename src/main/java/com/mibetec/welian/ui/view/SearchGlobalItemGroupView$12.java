package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.ui.activity.topic.TopicSearchGlobalActivity;

/**
 * Opens TopicSearchGlobalActivity for the keyword that was fixed when this listener was made.
 */
class SearchGlobalItemGroupView$12 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final String keyword;

	SearchGlobalItemGroupView$12(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, String paramString) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.keyword = paramString;
	}

	@Override
	public void onClick(View paramView) {
		TopicSearchGlobalActivity.jumpToCurrentPage(this.groupView.context, this.keyword);
	}
}
