/*
 * Carries the short form of a user that Gson reads from keys equal to the field names: uid, name,
 * avatar, company and position, plus two int values, friendship and investorauth.
 */
package com.mibetec.entity.base;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BaseUserInfo implements Serializable {

	@SerializedName("avatar")
	public String avatar;
	@SerializedName("company")
	public String company;
	/**
	 * friendship, investorauth and uid stay 0 when the JSON omits them, since Gson leaves absent
	 * primitives at their default, and the strings stay null.
	 */
	@SerializedName("friendship")
	public int friendship;
	@SerializedName("investorauth")
	public int investorauth;
	@SerializedName("name")
	public String name;
	@SerializedName("position")
	public String position;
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

	public int getFriendship() {
		return friendship;
	}

	public void setFriendship(int friendship) {
		this.friendship = friendship;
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

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
