/*
 * Holds one activity in a list: its name, logo, city, start time and status, the joined and
 * limited counts, and the isjoined flag, all mapped by Gson.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ItemActivityEntity implements Serializable {

	@SerializedName("city")
	public String city;
	@SerializedName("isjoined")
	public int isjoined;
	/**
	 * joined and limited are independent ints from JSON; nothing here caps joined at limited or
	 * gives 0 a special meaning, so callers compare them themselves.
	 */
	@SerializedName("joined")
	public int joined;
	@SerializedName("limited")
	public int limited;
	@SerializedName("logo")
	public String logo;
	@SerializedName("name")
	public String name;
	/**
	 * The key is spelled startime with a single t, and its value stays a raw string, not parsed
	 * into a date.
	 */
	@SerializedName("startime")
	public String startime;
	@SerializedName("status")
	public int status;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getIsjoined() {
		return isjoined;
	}

	public void setIsjoined(int isjoined) {
		this.isjoined = isjoined;
	}

	public int getJoined() {
		return joined;
	}

	public void setJoined(int joined) {
		this.joined = joined;
	}

	public int getLimited() {
		return limited;
	}

	public void setLimited(int limited) {
		this.limited = limited;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartime() {
		return startime;
	}

	public void setStartime(String startime) {
		this.startime = startime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
