/*
 * Persists an investor's authentication in t_investorauth with a generated _id and a link to its
 * user by uid. The industry, stages and items collections are eager foreign collections: when
 * ORMLite loads an auth it queries InvestField, InvestStage and InvestCase rows whose auth_id
 * equals this _id.
 */
package com.mibetec.welian.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable(tableName = "t_investorauth")
public class InvestorAuth implements Serializable {

	private static final long serialVersionUID = 9035423506760954383L;

	@DatabaseField(generatedId = true, columnName = "_id")
	public int id;

	@Deprecated
	@DatabaseField(columnName = "image_url_sample")
	public String imageUrlSample;

	@DatabaseField(columnName = "image_url_real")
	public String imageUrlReal;

	/**
	 * Starts as an empty ArrayList for new objects; on a query ORMLite replaces it with the rows
	 * pointing at this auth.
	 */
	@ForeignCollectionField(eager = true)
	public Collection<InvestField> industry = new ArrayList<>();

	@ForeignCollectionField(eager = true)
	public Collection<InvestStage> stages = new ArrayList<>();

	@DatabaseField(columnName = "user_id", foreign = true, foreignColumnName = "uid")
	public User user;

	@ForeignCollectionField(eager = true)
	public Collection<InvestCase> items = new ArrayList<>();

	@Deprecated
	@DatabaseField(columnName = "auth")
	public int auth;

}
