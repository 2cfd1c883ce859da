/*
 * Persists one investment case listed under an investor's authentication in t_investcase, with a
 * generated _id and a NOT NULL link to its InvestorAuth.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_investcase")
public class InvestCase implements Serializable {

	private static final long serialVersionUID = 2531327949864061047L;

	@DatabaseField(columnName = "_id", generatedId = true)
	public int id;

	@DatabaseField(columnName = "instance_id")
	public int instanceId;

	@DatabaseField(columnName = "instance_name")
	public String instanceName;
	
	@DatabaseField(columnName = "sort_letter")
	public String sortLetter;

	/**
	 * Stores the auth's _id; InvestorAuth.items is the eager collection ORMLite fills by matching
	 * this column, so a row saved without auth cannot be created.
	 */
	@DatabaseField(columnName = "auth_id", foreign = true, foreignColumnName = "_id", canBeNull = false)
	public InvestorAuth auth;
}
