/*
 * Persists one project in t_project keyed by the server's pid, with an optional link to its owner
 * by uid and its name, texts, status and counters. The iszan and istop flags are plain ints, and
 * date is kept as the text received, not parsed.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_project")
public class Project implements Serializable {

	private static final long serialVersionUID = 8936185106491440731L;

	/**
	 * id = true means pid is not generated; it must be set before saving and is unique per row.
	 */
	@DatabaseField(columnName = "pid", id = true)
	public int pid;

	@DatabaseField(columnName = "user_id", foreign = true, foreignColumnName = "uid", canBeNull = true)
	public User user;

	@DatabaseField(columnName = "name")
	public String name;

	@DatabaseField(columnName = "description")
	public String description;

	@DatabaseField(columnName = "intro")
	public String intro;

	@DatabaseField(columnName = "status")
	public int status;

	@DatabaseField(columnName = "zancount")
	public int zancount;

	@DatabaseField(columnName = "iszan")
	public int iszan;

	@DatabaseField(columnName = "commentcount")
	public int commentcount;

	@DatabaseField(columnName = "istop")
	public int istop;

	@DatabaseField(columnName = "date")
	public String date;
}
