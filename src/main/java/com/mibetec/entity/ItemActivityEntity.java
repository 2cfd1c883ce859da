package com.mibetec.entity;

import java.io.Serializable;

public class ItemActivityEntity implements Serializable {

	public String city;
	public int isjoined;
	public int joined;
	public int limited;
	public String logo;
	public String name;
	public String startime;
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
