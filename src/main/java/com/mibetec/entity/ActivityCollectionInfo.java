/*
 * Gson maps the JSON keys field and title onto the public fields, and the getters and setters only
 * read and write them.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ActivityCollectionInfo implements Serializable {

	@SerializedName("field")
	public String field;
	@SerializedName("title")
	public String title;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
