/*
 * Orders PhoneBookFriendEntity items by sort letter: "☆" first, "#" last, and other letters by
 * String.compareTo.
 */
package com.mibetec.comparator;

import com.mibetec.entity.PhoneBookFriendEntity;

import java.util.Comparator;

public class PhoneBookFriendPinyinComparator implements
		Comparator<PhoneBookFriendEntity> {

	@Override
	public int compare(PhoneBookFriendEntity o1, PhoneBookFriendEntity o2) {

		int result = 0;

		// The order of the checks matters: "#" against "☆" returns 1 at the fourth check, and "C"
		// against "#" returns -1 at the third.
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
