package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;

import org.jalvedex.selfui.base.CommonBaseActivity;

class SearchGlobalItemGroupView$15 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final ActivityDetailResp resultResp;

	SearchGlobalItemGroupView$15(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, ActivityDetailResp paramResultResp) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.resultResp = paramResultResp;
	}

	@Override
	public void onClick(View paramView) {
		// The group view's context must be a CommonBaseActivity at click time, or this cast throws
		// ClassCastException. The response url is read at click.
		LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.resultResp.url);
	}
}
