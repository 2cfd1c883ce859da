package com.mibetec.welian.ui.view;

import android.view.View;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;

import org.jalvedex.selfui.base.CommonBaseActivity;

class SearchGlobalItemGroupView$13 implements View.OnClickListener {
	final SearchGlobalItemGroupView groupView;
	final TopicBean topic;

	SearchGlobalItemGroupView$13(SearchGlobalItemGroupView paramSearchGlobalItemGroupView, TopicBean paramTopicBean) {
		this.groupView = paramSearchGlobalItemGroupView;
		this.topic = paramTopicBean;
	}

	@Override
	public void onClick(View paramView) {
		// The group view's context must be a CommonBaseActivity at click time, or this cast throws
		// ClassCastException. The url is read at click.
		LinksJumpUtil.startNativePage((CommonBaseActivity) this.groupView.context, this.topic.url);
	}
}
