/*
 * Holds one contact entry (avatar, name, company, position, an investorauth code, a type code and
 * a uid) as Gson reads it from JSON, each annotation tying a field to the key of the same name.
 * The getters and setters only read and write the public fields, so direct field access and the
 * accessors always see the same state.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PhoneBookOrWechatFriendEntity implements Serializable {

	@SerializedName("avatar")
	public String avatar;
	@SerializedName("company")
	public String company;
	@SerializedName("investorauth")
	public int investorauth;
	@SerializedName("name")
	public String name;
	@SerializedName("position")
	public String position;
	/**
	 * sortLetter is the one field with no SerializedName, so Gson's default naming maps it only to
	 * a key spelled exactly sortLetter; when no such key arrives it stays null until setSortLetter
	 * is called.
	 */
	public String sortLetter;
	@SerializedName("type")
	public int type;
	@SerializedName("uid")
	public int uid;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getInvestorauth() {
		return investorauth;
	}

	public void setInvestorauth(int investorauth) {
		this.investorauth = investorauth;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
