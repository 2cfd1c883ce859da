/*
 * Holds a city's id, its name and the letter it is grouped under in sorted lists.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city or province of the old versions (city table, activity and filter lists), with the letter
 * it sorts under.
 */
public class CityEntity implements Serializable {

	/**
	 * Gson reads either cityid or cityId (and either cityname or cityName) into the same field,
	 * but always writes the first name.
	 */
	@SerializedName(value = "cityid", alternate = {"cityId"})
	public int cityId;
	@SerializedName(value = "cityname", alternate = {"cityName"})
	public String cityName;

	public CityEntity() {
	}

	/** A city filed under a group of its own (e.g. the hot cities, under "热门"). */
	public CityEntity(String cityName, int cityId, String sortLetter) {
		// The arguments are swapped into (id, name) order for the two-argument constructor, which
		// leaves sortLetter null, so it is set afterwards.
		this(cityId, cityName);
		this.sortLetter = sortLetter;
	}

	public CityEntity(int cityId, String cityName) {
		this.cityId = cityId;
		this.cityName = cityName;
	}
	@SerializedName("sortLetter")
	public String sortLetter;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
