package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.net.bean.resp.ConversationMemberBean;

import org.jalvedex.selfui.base.CommonBaseActivity;

class SearchGlobalItemGroupView$9 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final ConversationMemberBean member;

	SearchGlobalItemGroupView$9(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, ConversationMemberBean paramConversationMemberBean) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.member = paramConversationMemberBean;
	}

	@Override
	public void onClick(View paramView) {
		// The group view's context must be a CommonBaseActivity at click time, or this cast throws
		// ClassCastException. The member's url is read at click, not at construction.
		LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, member.url);
	}
}
