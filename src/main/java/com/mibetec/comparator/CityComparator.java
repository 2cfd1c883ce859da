/*
 * Orders CityEntity items by their sort letter: "☆" ranks before every other letter, "#" ranks
 * after every other letter, and the remaining letters compare as strings.
 */
package com.mibetec.comparator;

import com.mibetec.entity.CityEntity;

import java.util.Comparator;

public class CityComparator implements Comparator<CityEntity> {

	public int compare(CityEntity o1, CityEntity o2) {

		int result = 0;

		// Example: "☆" against "#" returns -1 at the "☆" check.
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
