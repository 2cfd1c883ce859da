/*
 * Holds one activity's detail as Gson parses it. It adds to the list item fields of
 * ItemActivityEntity the address, the end time, the collected fields, the guest, sponsor and
 * record user lists, the group chat and the share data. Every field is public and mirrors the JSON
 * key named in its @SerializedName, and the getters and setters only read and write the fields.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class ActivityDetailEntity extends ItemActivityEntity {

	@SerializedName("activeid")
	public int activeid;
	@SerializedName("address")
	public String address;
	/**
	 * A missing key leaves the object and list fields null and the ints 0, since Gson leaves unset
	 * fields at their Java defaults.
	 */
	@SerializedName("confs")
	public ArrayList<ActivityCollectionInfo> confs;
	@SerializedName("endtime")
	public String endtime;
	@SerializedName("friendCount")
	public int friendCount;
	@SerializedName("groupchat")
	public ActivityGroupChatEntity groupchat;
	/**
	 * guests, records and sponsors can each be null when their key is absent, not only empty.
	 */
	@SerializedName("guests")
	public List<UserInfo> guests;
	@SerializedName("isfavorite")
	public int isfavorite;
	/**
	 * Latitude and longitude arrive as strings, so a caller that needs numbers has to parse them
	 * and handle null or empty values.
	 */
	@SerializedName("latitude")
	public String latitude;
	@SerializedName("longitude")
	public String longitude;
	@SerializedName("records")
	public List<UserInfo> records;
	@SerializedName("shareurl")
	public String shareurl;
	@SerializedName("sorttype")
	public int sorttype;
	@SerializedName("sponsors")
	public List<UserInfo> sponsors;
	@SerializedName("type")
	public int type;
	@SerializedName("url")
	public String url;

	public int getActiveid() {
		return activeid;
	}

	public void setActiveid(int activeid) {
		this.activeid = activeid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public ArrayList<ActivityCollectionInfo> getConfs() {
		return confs;
	}

	public void setConfs(ArrayList<ActivityCollectionInfo> confs) {
		this.confs = confs;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	public ActivityGroupChatEntity getGroupchat() {
		return groupchat;
	}

	public void setGroupchat(ActivityGroupChatEntity groupchat) {
		this.groupchat = groupchat;
	}

	public List<UserInfo> getGuests() {
		return guests;
	}

	public void setGuests(List<UserInfo> guests) {
		this.guests = guests;
	}

	public int getIsfavorite() {
		return isfavorite;
	}

	public void setIsfavorite(int isfavorite) {
		this.isfavorite = isfavorite;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public List<UserInfo> getRecords() {
		return records;
	}

	public void setRecords(List<UserInfo> records) {
		this.records = records;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public int getSorttype() {
		return sorttype;
	}

	public void setSorttype(int sorttype) {
		this.sorttype = sorttype;
	}

	public List<UserInfo> getSponsors() {
		return sponsors;
	}

	public void setSponsors(List<UserInfo> sponsors) {
		this.sponsors = sponsors;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
