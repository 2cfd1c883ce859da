/*
 * Persists one industry chosen in an investor's authentication in t_investfield, linked by the
 * auth's _id.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_investfield")
public class InvestField implements Serializable {

	private static final long serialVersionUID = -5901820005829980520L;

	@DatabaseField(columnName = "_id", generatedId = true)
	public int id;
	
	@DatabaseField(columnName = "industry_id")
	public int industryid;
	
	@DatabaseField(columnName = "industry_name")
	public String industryname;

	/**
	 * NOT NULL link read back through the eager InvestorAuth.industry collection; the auth must be
	 * saved first so its _id exists.
	 */
	@DatabaseField(columnName = "auth_id", foreign = true, foreignColumnName = "_id", canBeNull = false)
	public InvestorAuth auth;
}
