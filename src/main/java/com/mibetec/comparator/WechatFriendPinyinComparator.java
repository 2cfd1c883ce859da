/*
 * Orders WechatFriendEntity items by sort letter: "☆" first, "#" last, and other letters by
 * String.compareTo.
 */
package com.mibetec.comparator;

import com.mibetec.entity.WechatFriendEntity;

import java.util.Comparator;

public class WechatFriendPinyinComparator implements Comparator<WechatFriendEntity> {

	public int compare(WechatFriendEntity o1, WechatFriendEntity o2) {

		int result = 0;

		// Example: "#" against "A" returns 1 at the fourth check, which places "#" entries after
		// the letters.
		if (o1.getSortLetter().equals(o2.getSortLetter()))
			result = 0;
		else if (o1.getSortLetter().equals("☆"))
			result = -1;
		else if (o2.getSortLetter().equals("#"))
			result = -1;
		else if (o1.getSortLetter().equals("#"))
			result = 1;
		else if (o2.getSortLetter().equals("☆"))
			result = 1;
		else
			result = o1.getSortLetter().compareTo(o2.getSortLetter());

		return result;
	}

}
