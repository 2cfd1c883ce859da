/*
 * Abstract chat list item whose subclasses supply its id, timestamps, text and SpannableString for
 * display. Identity depends only on getId(), so two items with the same id string are equal and
 * collapse into one entry in a HashSet or HashMap.
 */
package com.mibetec.entity;

import android.text.SpannableString;

public abstract class ItemBean {
	/**
	 * 是否为最中间的未读消息item
	 */
	public abstract boolean isMiddleUnreadItem();

	/**
	 * 实时记录时间戳
	 */
	public abstract long getMills();

	/**
	 * 实时记录时间戳
	 */
	public abstract void setMills(long mills);

	/**
	 * listview中每个item应该显示的数据
	 */
	public abstract String getListviewItemShowTime();

	/**
	 * 聊天消息id
	 */
	public abstract String getId();

	/**
	 * 聊天时间
	 */
	public abstract String getCreated_at();

	/**
	 * 聊天消息id
	 */
	public abstract long getIdLong();

	/**
	 * 根据聊天记录包装为 listview item 显示所需的类型 SpannableString
	 */
	public abstract SpannableString getListViewSpannableString();

	/**
	 * 根据聊天界面 每一项聊天记录 返回对应的聊天记录的文本
	 */
	public abstract String getText();

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof ItemBean))
			return false;
		ItemBean msg = (ItemBean) obj;
		// A null getId() on either item throws NullPointerException.
		return msg.getId().equals(this.getId());
	}

	@Override
	public int hashCode() {
		// Uses the same key as equals, so equal items always share a hash code.
		return this.getId().hashCode();
	}

}
