package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.ui.activity.WebDetailActivity;

import org.jalvedex.selfui.base.CommonBaseActivity;

class SearchGlobalItemGroupView$4 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final ProjectEntity entity;

	SearchGlobalItemGroupView$4(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, ProjectEntity paramProjectEntity) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.entity = paramProjectEntity;
	}

	@Override
	public void onClick(View paramView) {
		// Unlike the other url listeners, this one opens WebDetailActivity directly instead of
		// going through LinksJumpUtil. The context must still be a CommonBaseActivity.
		WebDetailActivity.jumpToCurrentPage((CommonBaseActivity) this.groupView.context, this.entity.url);
	}
}
