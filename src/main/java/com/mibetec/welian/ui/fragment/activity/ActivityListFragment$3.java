package com.mibetec.welian.ui.fragment.activity;

import android.widget.PopupWindow;

import org.jalvedex.R;

class ActivityListFragment$3
implements PopupWindow.OnDismissListener {
	final ActivityListFragment this$0;

	ActivityListFragment$3(ActivityListFragment fragment) {
		this.this$0 = fragment;
	}

	/**
	 * Restores the sort label's unselected colour and arrow once the sort popup closes.
	 */
	@Override
	public void onDismiss() {
		this.this$0.sortText.setTextColor(
				this.this$0.getResources().getColor(
						R.color.tab_text_color_unselected));
		this.this$0.sortText
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837742, 0);
	}
}
