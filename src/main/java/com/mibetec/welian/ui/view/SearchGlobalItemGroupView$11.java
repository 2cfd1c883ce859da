package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.db.cache.FeedCardEntity;

import org.jalvedex.selfui.base.CommonBaseActivity;

class SearchGlobalItemGroupView$11 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final FeedCardEntity entity;

	SearchGlobalItemGroupView$11(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, FeedCardEntity paramFeedCardEntity) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.entity = paramFeedCardEntity;
	}

	@Override
	public void onClick(View paramView) {
		// The group view's context must be a CommonBaseActivity at click time, or this cast throws
		// ClassCastException. The url is read at click.
		LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.entity.url);
	}
}
