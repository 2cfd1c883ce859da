package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PhoneBookFriendEntity implements Serializable {

	@SerializedName("avatar")
	public String avatar;
	@SerializedName("friendship")
	public int friendship;
	@SerializedName("mobile")
	public String mobile;
	@SerializedName("name")
	public String name;
	public String sortLetter;
	@SerializedName("uid")
	public int uid;
	public UserInfo userInfo;
	@SerializedName("wlname")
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
