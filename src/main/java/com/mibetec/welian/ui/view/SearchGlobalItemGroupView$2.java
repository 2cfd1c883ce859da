package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;

import org.jalvedex.selfui.base.CommonBaseActivity;

class SearchGlobalItemGroupView$2 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final ProjectEntity entity;

	SearchGlobalItemGroupView$2(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, ProjectEntity paramProjectEntity) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.entity = paramProjectEntity;
	}

	@Override
	public void onClick(View paramView) {
		// The group view's context must be a CommonBaseActivity at click time, or this cast throws
		// ClassCastException. The url is read at click.
		LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.entity.url);
	}
}
