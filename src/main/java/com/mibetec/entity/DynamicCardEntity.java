/*
 * Copies a CardEntity into an ORMLite row of t_feed_card and tags the row with the feed fid and a
 * uid.
 */
package com.mibetec.entity;

import com.common.util.DataStoreUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The card (shared project, activity, circle or web page) of a feed, stored for the feed fid of
 * the user uid.
 */
@DatabaseTable(tableName = "t_feed_card")
public class DynamicCardEntity implements Serializable {

	/**
	 * ORMLite assigns id on insert and nothing here is unique, so the same card can be stored more
	 * than once for one fid.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public int cid;
	@DatabaseField
	public int type;
	@DatabaseField
	public String title;
	@DatabaseField
	public String intro;
	@DatabaseField
	public String logo;
	@DatabaseField
	public String url;
	@DatabaseField
	public int relationid;
	@DatabaseField
	public int fid;
	@DatabaseField
	public int uid;

	public DynamicCardEntity() {
	}

	public DynamicCardEntity(CardEntity card, int fid) {
		this.cid = card.cid;
		this.type = card.type;
		this.title = card.title;
		this.intro = card.intro;
		this.logo = card.logo;
		this.url = card.url;
		this.relationid = card.relationid;
		this.fid = fid;
		// uid is whatever DataStoreUtils.readLocalInt returns for the key uid when the row is
		// built, not a value taken from the card.
		this.uid = DataStoreUtils.readLocalInt("uid");
	}
}
