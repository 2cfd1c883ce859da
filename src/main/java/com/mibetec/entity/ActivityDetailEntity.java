package com.mibetec.entity;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailEntity extends ItemActivityEntity {

	public int activeid;
	public String address;
	public ArrayList<ActivityCollectionInfo> confs;
	public String endtime;
	public int friendCount;
	public ActivityGroupChatEntity groupchat;
	public List<UserInfo> guests;
	public int isfavorite;
	public String latitude;
	public String longitude;
	public List<UserInfo> records;
	public String shareurl;
	public int sorttype;
	public List<UserInfo> sponsors;
	public int type;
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
