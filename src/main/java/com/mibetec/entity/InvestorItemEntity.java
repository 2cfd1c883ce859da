/*
 * Holds one investor as a list item: uid, name, avatar imageUrl, position, unit, province and
 * city, friendship state and two auth flags. Its JSON keys are camelCase (cityName, imageUrl,
 * investorAuth), so a payload that spells a key in lowercase or snake_case leaves that field at
 * its default.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class InvestorItemEntity implements Serializable {

	@SerializedName("cityName")
	public String cityName;
	/**
	 * entrepreneurAuth and investorAuth are separate int flags from JSON; nothing here checks
	 * their values or excludes one when the other is set.
	 */
	@SerializedName("entrepreneurAuth")
	public int entrepreneurAuth;
	@SerializedName("friendship")
	public int friendship;
	@SerializedName("imageUrl")
	public String imageUrl;
	@SerializedName("investorAuth")
	public int investorAuth;
	@SerializedName("name")
	public String name;
	@SerializedName("position")
	public String position;
	/**
	 * The location is split into provinceName and cityName, and either may be null, so a display
	 * that joins them must handle a missing part.
	 */
	@SerializedName("provinceName")
	public String provinceName;
	@SerializedName("uid")
	public int uid;
	@SerializedName("unit")
	public String unit;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getEntrepreneurAuth() {
		return entrepreneurAuth;
	}

	public void setEntrepreneurAuth(int entrepreneurAuth) {
		this.entrepreneurAuth = entrepreneurAuth;
	}

	public int getFriendship() {
		return friendship;
	}

	public void setFriendship(int friendship) {
		this.friendship = friendship;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getInvestorAuth() {
		return investorAuth;
	}

	public void setInvestorAuth(int investorAuth) {
		this.investorAuth = investorAuth;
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

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
