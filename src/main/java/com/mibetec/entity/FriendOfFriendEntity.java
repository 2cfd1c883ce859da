package com.mibetec.entity;

import java.io.Serializable;
import java.util.List;

public class FriendOfFriendEntity implements Serializable {

	public String avatar;
	public String company;
	public int investorauth;
	public String name;
	public String position;
	public int samefriendcount;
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
