/*
 * Sorts untyped objects that hold FriendEntity items by sort letter. It uses the same rule as the
 * typed comparators: "☆" first, "#" last, and other letters in string order.
 */
package com.mibetec.comparator;

import com.mibetec.entity.FriendEntity;

import java.util.Comparator;

public class PinyinObjectComparator implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		int result = 0;
		// If either side is not a FriendEntity, null included, the pair compares as equal and the
		// method returns 0.
		if (!(lhs instanceof FriendEntity) || !(rhs instanceof FriendEntity)) {
			return result;
		}
		FriendEntity entityLeft = (FriendEntity) lhs;
		FriendEntity entityRight = (FriendEntity) rhs;

		if (entityLeft.getSortLetter().equals(entityRight.getSortLetter()))
			result = 0;
		else if (entityLeft.getSortLetter().equals("☆"))
			result = -1;
		else if (entityRight.getSortLetter().equals("#"))
			result = -1;
		else if (entityLeft.getSortLetter().equals("#"))
			result = 1;
		else if (entityRight.getSortLetter().equals("☆"))
			result = 1;
		else if (entityLeft.getSortLetter()
				.equals(entityRight.getSortLetter()))
			result = 0;
		else
			result = entityLeft.getSortLetter().compareTo(entityRight.getSortLetter());

		return result;
	}

}
