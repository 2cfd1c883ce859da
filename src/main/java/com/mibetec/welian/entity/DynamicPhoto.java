/*
 * Join row in t_dynamic_photo tying one Dynamic to one Photo, with the owning user stored by uid;
 * ORMLite generates _id on insert.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_dynamic_photo")
public class DynamicPhoto implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "_id", generatedId = true, canBeNull = false)
	private int id;

	@DatabaseField(columnName = "user_id", foreign = true, foreignColumnName = "uid")
	public User user;

	/**
	 * A foreign field stores only the referenced row's id (fid here, _id for photo), and canBeNull
	 * false declares the column NOT NULL, so both links must be set before saving.
	 */
	@DatabaseField(columnName = "dynamic_id", foreign = true, canBeNull = false)
	public Dynamic dynamic;

	@DatabaseField(columnName = "photo_id", foreign = true, canBeNull = false)
	public Photo photo;

	public DynamicPhoto() {

	}

}
