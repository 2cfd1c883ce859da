/*
 * Holds the data part of a login reply: company, mobile, name and position as strings, the full
 * profile as UserInfo and an upgrade entry as UpdateVersionEntity, read by Gson from keys equal to
 * the field names.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.UpdateVersionEntity;
import com.mibetec.entity.UserInfo;
import java.io.Serializable;

public class LoginDataResultEntity implements Serializable {

	/**
	 * These top-level strings are parsed separately from profile; nothing in this class keeps them
	 * in step with it.
	 */
	@SerializedName("company")
	public String company;
	@SerializedName("mobile")
	public String mobile;
	@SerializedName("name")
	public String name;
	@SerializedName("position")
	public String position;
	@SerializedName("profile")
	public UserInfo profile;
	/**
	 * Null when the reply has no upgrade key.
	 */
	@SerializedName("upgrade")
	public UpdateVersionEntity upgrade;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public UserInfo getProfile() {
		return profile;
	}

	public void setProfile(UserInfo profile) {
		this.profile = profile;
	}

	public UpdateVersionEntity getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(UpdateVersionEntity upgrade) {
		this.upgrade = upgrade;
	}
}
