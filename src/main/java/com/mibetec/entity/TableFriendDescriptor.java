/*
 * Describes one tab of TabFriendView: its type, icon resource, label, unread count and a
 * remind-marker code. The single constructor sets all five.
 */
package com.mibetec.entity;

import com.mibetec.view.TabFriendView;

public class TableFriendDescriptor {

	public TabFriendView.TableFriendViewType tableFriendViewType;
	public int resImgId;
	public String displayLabel;
	public int unReadShowCount;
	/**
	 * 0 没有任何表示， 1 新红点 ， 2 星星 ， 3 新  , 4 荣誉
	 */
	public int newRemind;



	public TableFriendDescriptor(TabFriendView.TableFriendViewType tableFriendViewType, int resImgId, String displayLabel, int unReadShowCount, int newRemind) {
		this.tableFriendViewType = tableFriendViewType;
		this.resImgId = resImgId;
		this.displayLabel = displayLabel;
		this.unReadShowCount = unReadShowCount;
		this.newRemind = newRemind;
	}
}
