/*
 * A plain holder built in code rather than parsed from JSON, and it is Serializable so it can
 * travel in an Intent or a Bundle.
 */
package com.mibetec.entity;

import java.io.Serializable;

/**
 * A date filter of the activity list: its id (days from today; -1 all, -2 the weekend), its name
 * and whether it is the chosen one.
 */
public class ActivityDateEntity implements Serializable {

	private int dateId;
	private String dateName;
	/**
	 * Stays false until setChoosed is called.
	 */
	private boolean isChoosed;

	public ActivityDateEntity(int dateId, String dateName) {
		this.dateId = dateId;
		this.dateName = dateName;
	}

	public int getDateId() {
		return dateId;
	}

	public void setDateId(int dateId) {
		this.dateId = dateId;
	}

	public String getDateName() {
		return dateName;
	}

	public void setDateName(String dateName) {
		this.dateName = dateName;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}
}
