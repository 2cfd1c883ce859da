/*
 * Extends the both-image title descriptor with two counts that travel with it. The images and
 * centre label stay in the superclass; the counts are plain ints that nothing here bounds or
 * checks.
 */
package com.mibetec.entity.toptitle;

/**
 * Both-image title bar whose images carry counts: reminders on the left image, unread items on
 * the right one.
 */
public class TopTitleBothImgRemindDescriptor extends TopTitleBothImgDescriptor {

	private int remindCount;
	private int unreadCount;

	public TopTitleBothImgRemindDescriptor(String centerLabel, int leftImageResId, int rightImageResId,
			int remindCount, int unreadCount) {
		super(centerLabel, leftImageResId, rightImageResId);
		this.remindCount = remindCount;
		this.unreadCount = unreadCount;
	}

	public int getRemindCount() {
		return remindCount;
	}

	public void setRemindCount(int remindCount) {
		this.remindCount = remindCount;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
