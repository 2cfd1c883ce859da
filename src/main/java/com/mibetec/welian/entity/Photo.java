/*
 * Persists one image in t_photo with a generated _id, a NOT NULL url and a picid; DynamicPhoto
 * rows link photos to posts.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_photo")
public class Photo implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "_id", generatedId = true, canBeNull = false)
	private int id;

	@DatabaseField(columnName = "url", canBeNull = false)
	public String url;

	@DatabaseField(columnName = "pic_id", canBeNull = true)
	public int picid;

	public Photo() {
	}
}
