/*
 * The picker settings are fixed once in the constructor and then only read through the getters;
 * there are no setters.
 */
package com.mibetec.entity.dialog;

import java.io.Serializable;

/**
 * Range of a year/month picker: the first year offered, how many years follow it, and whether
 * the day column is shown.
 */
public class DateDialogDescriptor implements Serializable {

	private int startYear;
	private int yearCount;
	private boolean isShowDay;

	/**
	 * The values are stored as given, with no range check, so the caller must pass a start year
	 * and a count the picker can show.
	 */
	public DateDialogDescriptor(int startYear, int yearCount, boolean isShowDay) {
		this.startYear = startYear;
		this.yearCount = yearCount;
		this.isShowDay = isShowDay;
	}

	public int getStartYear() {
		return startYear;
	}

	public int getYearCount() {
		return yearCount;
	}

	public boolean isShowDay() {
		return isShowDay;
	}
}
