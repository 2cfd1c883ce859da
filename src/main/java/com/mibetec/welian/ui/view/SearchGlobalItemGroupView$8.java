package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.net.bean.resp.FinancingTag;

import org.jalvedex.selfui.base.CommonBaseActivity;

class SearchGlobalItemGroupView$8 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final FinancingTag tag;

	SearchGlobalItemGroupView$8(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, FinancingTag paramFinancingTag) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.tag = paramFinancingTag;
	}

	@Override
	public void onClick(View paramView) {
		// The group view's context must be a CommonBaseActivity at click time, or this cast throws
		// ClassCastException. The url is read at click.
		LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.tag.url);
	}
}
