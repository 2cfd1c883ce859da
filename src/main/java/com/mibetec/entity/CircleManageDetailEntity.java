/*
 * Holds the full detail of a circle: place, icon, QR code, notice, join rule, status, member count
 * and member list, all mapped by Gson from snake_case keys. It is built empty for Gson, or seeded
 * from a CircleEntity, which writes its own values into the new object.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class CircleManageDetailEntity implements Serializable {

	@SerializedName("address")
	public String address;
	@SerializedName("apply_required")
	public int apply_required;
	@SerializedName("circleid")
	public int circleid;
	@SerializedName("icon_url")
	public String icon_url;
	/**
	 * latitude and longitude are doubles, so a missing coordinate reads as 0.0 rather than null.
	 */
	@SerializedName("latitude")
	public double latitude;
	@SerializedName("longitude")
	public double longitude;
	@SerializedName("member_count")
	public int member_count;
	/**
	 * members is separate from member_count; nothing here keeps the count equal to the list size,
	 * so code that adds or removes members must update both.
	 */
	@SerializedName("members")
	public List<UserInfo> members;
	@SerializedName("name")
	public String name;
	@SerializedName("notice")
	public String notice;
	@SerializedName("qrcode")
	public String qrcode;
	@SerializedName("status")
	public int status;

	public CircleManageDetailEntity() {
	}

	/**
	 * Every field starts at its Java default, then circle.copyToDetailEntity fills whatever that
	 * method copies; anything it leaves out stays null, 0 or 0.0, and a null circle throws
	 * NullPointerException.
	 */
	public CircleManageDetailEntity(CircleEntity circle) {
		circle.copyToDetailEntity(this);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getApply_required() {
		return apply_required;
	}

	public void setApply_required(int apply_required) {
		this.apply_required = apply_required;
	}

	public int getCircleid() {
		return circleid;
	}

	public void setCircleid(int circleid) {
		this.circleid = circleid;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getMember_count() {
		return member_count;
	}

	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}

	public List<UserInfo> getMembers() {
		return members;
	}

	public void setMembers(List<UserInfo> members) {
		this.members = members;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
