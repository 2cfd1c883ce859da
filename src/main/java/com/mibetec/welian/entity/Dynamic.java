/*
 * Maps one post row in t_dynamic through ORMLite, keyed by a caller-supplied fid and linked to its
 * author by the user's uid column.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "t_dynamic")
public class Dynamic implements Serializable {
	private static final long serialVersionUID = -2126927367712191677L;

	@DatabaseField(columnName = "fid", id = true)
	public int fid;

	@DatabaseField(columnName = "user_id", foreign = true, foreignColumnName = "uid")
	public User user;

	@DatabaseField(columnName = "content")
	public String content;

	/**
	 * Has no DatabaseField, so ORMLite never stores or loads status.
	 */
	public int status;

	/**
	 * Not a column either; the persisted link between a post and its photos is the DynamicPhoto
	 * join table.
	 */
	public List<Photo> photos = new ArrayList<Photo>();
}
