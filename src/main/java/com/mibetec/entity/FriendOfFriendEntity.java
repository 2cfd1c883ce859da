/*
 * Describes a user reached through a friend: basic profile, an investor auth flag, and the shared
 * friends both as a count, samefriendcount, and as a list of UserInfo, samefriends.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class FriendOfFriendEntity implements Serializable {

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
	 * samefriendcount is read from JSON as sent and never computed from samefriends.size(), so the
	 * two can differ when the list holds only some of the shared friends.
	 */
	@SerializedName("samefriendcount")
	public int samefriendcount;
	@SerializedName("samefriends")
	public List<UserInfo> samefriends;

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

	public int getSamefriendcount() {
		return samefriendcount;
	}

	public void setSamefriendcount(int samefriendcount) {
		this.samefriendcount = samefriendcount;
	}

	public List<UserInfo> getSamefriends() {
		return samefriends;
	}

	public void setSamefriends(List<UserInfo> samefriends) {
		this.samefriends = samefriends;
	}
}
