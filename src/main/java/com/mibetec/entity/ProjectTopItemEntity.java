/*
 * Built in code rather than from JSON: the constructor sets all three fields, and with only
 * getters nothing here changes them afterward.
 */
package com.mibetec.entity;

import java.io.Serializable;

/**
 * An entry at the top of the project list: icon, title and a line describing it.
 */
public class ProjectTopItemEntity implements Serializable {

	/**
	 * Holds whatever int the constructor received; nothing here checks it.
	 */
	private int imageResId;
	private String title;
	private String description;

	public ProjectTopItemEntity(int imageResId, String title, String description) {
		this.imageResId = imageResId;
		this.title = title;
		this.description = description;
	}

	public int getImageResId() {
		return imageResId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
