package com.mibetec.welian.ui.fragment.activity;

import android.widget.PopupWindow;

class ActivityListFragment$7 implements PopupWindow.OnDismissListener {
	final ActivityListFragment this$0;

	ActivityListFragment$7(ActivityListFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onDismiss() {
		// Restores the area label's unselected colour and arrow once the area popup closes.
		this.this$0.areaText.setTextColor(
				this.this$0.getResources().getColor(2131623944));
		this.this$0.areaText
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837742, 0);
	}
}
