/*
 * Orders FriendEntity items by sort letter: "☆" before all others, "#" after all others, and the
 * rest in string order.
 */
package com.mibetec.comparator;

import com.mibetec.entity.FriendEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<FriendEntity> {

	public int compare(FriendEntity o1, FriendEntity o2) {
		int result = 0;

		// Example: "A" against "B" passes all the special cases and reaches compareTo, which gives
		// a negative value.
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
		else if (o1.getSortLetter().equals(o2.getSortLetter()))
			result = 0;
		else
			result = o1.getSortLetter().compareTo(o2.getSortLetter());

		return result;
	}

}
