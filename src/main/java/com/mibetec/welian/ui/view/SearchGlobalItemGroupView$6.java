package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;

import org.jalvedex.selfui.base.CommonBaseActivity;

class SearchGlobalItemGroupView$6 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final InvestorResp investor;

	SearchGlobalItemGroupView$6(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, InvestorResp paramInvestorResp) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.investor = paramInvestorResp;
	}

	@Override
	public void onClick(View paramView) {
		// The group view's context must be a CommonBaseActivity at click time, or this cast throws
		// ClassCastException. The url is read at click.
		LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.investor.url);
	}
}
