/*
 * Serializable circle record that can be built from, and copied into, a CircleManageDetailEntity.
 * The copying constructor and copyToDetailEntity move the same eleven fields in opposite
 * directions through getters and setters, so a field added to this class has to be added to both
 * paths and to toString, or it will be dropped in one direction.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class CircleEntity implements Serializable {

	private static final long serialVersionUID = -1005839010005441110L;
	/**
	 * 群组地址
	 */
	public String address;
	/**
	 * 群组id
	 */
	public int circleid;
	/**
	 * 群组图标
	 */
	public String icon_url;
	/**
	 * 圈子地址纬度
	 */
	public double latitude;
	/**
	 * 圈子地址经度
	 */
	public double longitude;
	/**
	 * 群组成员数量
	 */
	public int member_count;
	/**
	 * 群组名称
	 */
	public String name;
	/**
	 * 群组公告
	 */
	public String notice;
	/**
	 * 群组状态
	 */
	public int status;

	/** 是否需要认证加入圈子 */
	public int apply_required;
	
	/** 群组二维码 ***/
	public String qrcode;

	/**
	 * Leaves every field at its default: 0, 0.0 or null.
	 */
	public CircleEntity() {
	}
	
	/**
	 * Sets only circleid; the other ten fields keep their defaults.
	 */
	public CircleEntity(int circleId){
		this.circleid = circleId;
	}

	/**
	 * Copies each field from entity through its getters; a null entity yields an object identical
	 * to the no-argument constructor's, all defaults.
	 */
	public CircleEntity(CircleManageDetailEntity entity) {
		if (entity != null) {
			this.setCircleid(entity.getCircleid());
			this.setAddress(entity.getAddress());
			this.setIcon_url(entity.getIcon_url());
			this.setLatitude(entity.getLatitude());
			this.setLongitude(entity.getLongitude());
			this.setMember_count(entity.getMember_count());
			this.setName(entity.getName());
			this.setNotice(entity.getNotice());
			this.setStatus(entity.getStatus());
			this.setApply_required(entity.getApply_required());
			this.setQrcode(entity.getQrcode());
			
		}
	}
	
	/**
	 * Writes this object's fields into the given entity and returns that same entity; with null it
	 * writes nothing and returns null. Example: copying a circle with circleid 7 into a detail
	 * entity leaves that entity with circleid 7 and the same ten other values.
	 */
	public CircleManageDetailEntity copyToDetailEntity(
			CircleManageDetailEntity entity) {
		if (entity != null&&this!=null) {
			entity.setCircleid(this.getCircleid());
            entity.setAddress(this.getAddress());
            entity.setIcon_url(this.getIcon_url());
            entity.setLatitude(this.getLatitude());
            entity.setLongitude(this.getLongitude());
            entity.setMember_count(this.getMember_count());
            entity.setName(this.getName());
            entity.setNotice(this.getNotice());
            entity.setStatus(this.getStatus());
            entity.setApply_required(this.getApply_required());
            entity.setQrcode(this.getQrcode());
		}
		return entity;
	}
	
	public int getCircleid() {
		return circleid;
	}

	public void setCircleid(int circleid) {
		this.circleid = circleid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getApply_required() {
		return apply_required;
	}

	public void setApply_required(int apply_required) {
		this.apply_required = apply_required;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	@Override
	public String toString() {
		// Lists all eleven fields; strings are wrapped in single quotes, so a null qrcode prints
		// as qrcode='null'.
		return "CircleEntity{" +
				"circleid=" + circleid +
				", address='" + address + '\'' +
				", icon_url='" + icon_url + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", member_count=" + member_count +
				", name='" + name + '\'' +
				", notice='" + notice + '\'' +
				", status=" + status +
				", apply_required=" + apply_required +
				", qrcode='" + qrcode + '\'' +
				'}';
	}
}
