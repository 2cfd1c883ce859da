/*
 * Represents a phone-book contact matched to a user, read by Gson and stored by ORMLite in a table
 * named after the class. It holds two name strings from separate JSON keys, name and wlname, next
 * to the contact's mobile, avatar, uid and friendship code.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

@DatabaseTable
public class PhoneBookFriendEntity implements Serializable {

	@SerializedName("avatar")
	@DatabaseField(columnName = "avatar")
	public String avatar;
	/**
	 * friendship is an int code stored as sent; nothing here maps it to a state.
	 */
	@SerializedName("friendship")
	@DatabaseField(columnName = "friendship")
	public int friendship;
	@SerializedName("mobile")
	@DatabaseField(columnName = "mobile")
	public String mobile;
	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String name;
	/**
	 * ORMLite assigns id on insert; with no SerializedName, Gson fills it only from a key named
	 * id.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	public int id;
	/**
	 * sortLetter has a column but no SerializedName, so the index group persists with the row
	 * while the server never sets it under another key.
	 */
	@DatabaseField(columnName = "sortLetter")
	public String sortLetter;
	@SerializedName("uid")
	@DatabaseField(columnName = "uid")
	public int uid;
	/** The owner of the row (the signed-in user), stored as "parent_uid"; uid is the contact's. */
	@DatabaseField(columnName = "parent_uid", foreign = true, canBeNull = true)
	public UserInfo userInfo;
	@SerializedName("wlname")
	@DatabaseField(columnName = "wlname")
	public String wlname;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getWlname() {
		return wlname;
	}

	public void setWlname(String wlname) {
		this.wlname = wlname;
	}
}
