package com.mibetec.welian.ui.fragment.activity;

import com.mibetec.welian.statistics.youmeng.ActivityCalculate;

import org.jalvedex.selfui.window.SelectListPopupWindow;

class ActivityListFragment$2 implements SelectListPopupWindow.OnItemSelectListener {
	final ActivityListFragment this$0;

	ActivityListFragment$2(ActivityListFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onItemSelected(int position, SelectListPopupWindow.SelectItem item) {
		// The label shows the chosen text. The item id becomes the filter type, and then the
		// selection is recorded.
		this.this$0.sortText.setText(item.text);
		this.this$0.m().setFilterType(item.id);
		ActivityCalculate.timeFilterSuccess();
	}
}
