/*
 * Describes a card with title, intro, logo, url, type and relationid that Gson fills from JSON and
 * ORMLite stores as a table row keyed by cid. The copying constructor takes the same fields from a
 * DynamicCardEntity. isPic has no column, so it is set only in code and never stored in the table.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Without a table name, ORMLite derives the table's name from the class.
 */
@DatabaseTable
public class CardEntity implements Serializable {

	@SerializedName("cid")
	@DatabaseField(columnName = "cid", id = true)
	public int cid;
	@SerializedName("intro")
	@DatabaseField(columnName = "intro")
	public String intro;
	@SerializedName("logo")
	@DatabaseField(columnName = "logo")
	public String logo;
	@SerializedName("relationid")
	@DatabaseField(columnName = "relationid")
	public int relationid;
	@SerializedName("title")
	@DatabaseField(columnName = "title")
	public String title;
	@SerializedName("type")
	@DatabaseField(columnName = "type")
	public int type;
	@SerializedName("url")
	@DatabaseField(columnName = "url")
	public String url;

	/** The card stands for a picture: choosing a friend sends the picture, with no note. */
	public boolean isPic;

	/**
	 * ORMLite builds row objects through this no-argument constructor.
	 */
	public CardEntity() {
	}

	/**
	 * Rebuilds a card from its stored row.
	 */
	public CardEntity(DynamicCardEntity card) {
		// isPic is not copied, so it stays false.
		this.cid = card.cid;
		this.type = card.type;
		this.title = card.title;
		this.intro = card.intro;
		this.logo = card.logo;
		this.url = card.url;
		this.relationid = card.relationid;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getRelationid() {
		return relationid;
	}

	public void setRelationid(int relationid) {
		this.relationid = relationid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
