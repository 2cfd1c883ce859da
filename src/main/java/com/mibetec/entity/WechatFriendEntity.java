/*
 * Describes one WeChat friend that Gson reads from JSON and ORMLite also stores as a row, with
 * each field mapped to a JSON key and to a column of the same name.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * With no tableName given, ORMLite derives the table's name from the class name; with no
 * serialVersionUID declared, Java computes the serialization id from the class shape, so adding or
 * removing a field makes older serialized copies unreadable.
 */
@DatabaseTable
public class WechatFriendEntity implements Serializable {

	@SerializedName("avatar")
	@DatabaseField(columnName = "avatar")
	public String avatar;
	@SerializedName("friendship")
	@DatabaseField(columnName = "friendship")
	public int friendship;
	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String name;
	/**
	 * The only stored field with no explicit JSON key; nothing in this class fills it, so it stays
	 * null until a caller sets it.
	 */
	@DatabaseField(columnName = "sortLetter")
	public String sortLetter;
	@SerializedName("uid")
	@DatabaseField(columnName = "uid")
	public int uid;
	@SerializedName("whosFriendUid")
	@DatabaseField(columnName = "whosFriendUid")
	public int whosFriendUid;
	@SerializedName("wlname")
	@DatabaseField(columnName = "wlname")
	public String wlname;
	/**
	 * Held as int in both JSON and the column, so a value that is not an integer within int range
	 * makes Gson fail the whole parse.
	 */
	@SerializedName("wxid")
	@DatabaseField(columnName = "wxid")
	public int wxid;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getFriendship() {
		return friendship;
	}

	public void setFriendship(int friendship) {
		this.friendship = friendship;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getWhosFriendUid() {
		return whosFriendUid;
	}

	public void setWhosFriendUid(int whosFriendUid) {
		this.whosFriendUid = whosFriendUid;
	}

	public String getWlname() {
		return wlname;
	}

	public void setWlname(String wlname) {
		this.wlname = wlname;
	}

	public int getWxid() {
		return wxid;
	}

	public void setWxid(int wxid) {
		this.wxid = wxid;
	}
}
