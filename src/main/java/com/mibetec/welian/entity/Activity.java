/*
 * Maps table t_activity through ORMLite: a generated _id, an activity name, and a foreign key to
 * User stored as its uid in the user_id column.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The latest activity a user joined, kept for the "me" page's activity tip (old versions' database).
 */
@DatabaseTable(tableName = "t_activity")
public class Activity implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true, columnName = "_id")
	public int id;

	/**
	 * Without foreignAutoRefresh, a loaded Activity's user carries only its uid until it is
	 * refreshed.
	 */
	@DatabaseField(columnName = "user_id", foreign = true, foreignColumnName = "uid")
	public User user;

	@DatabaseField(columnName = "name")
	public String name;
}
