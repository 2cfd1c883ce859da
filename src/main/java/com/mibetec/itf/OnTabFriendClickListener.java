/*
 * Reports a click on a TabFriendView tab, identified by its type.
 */
package com.mibetec.itf;

import com.mibetec.view.TabFriendView;

public interface OnTabFriendClickListener {

	void onTabClick(TabFriendView.TableFriendViewType type);
}
