/*
 * Persists one investment stage chosen in an investor's authentication in t_investstage, the
 * stored form of the stage id and name that InvestorStage carries over the network.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_investstage")
public class InvestStage implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "stage_id")
	public int investStageId;

	@DatabaseField(columnName = "stage_name")
	public String investStageName;

	/**
	 * NOT NULL link by the auth's _id; InvestorAuth.stages is the eager collection that reads
	 * these rows back.
	 */
	@DatabaseField(columnName = "auth_id", foreign = true, foreignColumnName = "_id", canBeNull = false)
	public InvestorAuth auth;
}
