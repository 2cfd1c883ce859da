/*
 * Describes one user both as Gson reads it from JSON and as an ORMLite table row: each
 * SerializedName ties a field to its JSON key, and each DatabaseField maps it to a column of the
 * same name. uid is the table's id column, so ORMLite looks rows up by it and two instances with
 * the same uid stand for the same stored row. The second constructor rebuilds a partial user from
 * a DynamicParticipantEntity, and isEmpty treats uid 0 as no user. Getters and setters only read
 * and write the public fields.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * With no tableName given, ORMLite derives the table name from the class name, so renaming the
 * class changes which table it reads and writes.
 */
@DatabaseTable
public class UserInfo implements Serializable {

	/**
	 * Column and JSON names are fixed by the annotations, so renaming a Java field changes
	 * neither; changing a columnName instead needs the stored table to have that column.
	 */
	@SerializedName("address")
	@DatabaseField(columnName = "address")
	public String address;
	@SerializedName("avatar")
	@DatabaseField(columnName = "avatar")
	public String avatar;
	/**
	 * checked is the only field with a column but no SerializedName; Gson's default naming still
	 * maps a key spelled checked, and without one it stays 0 on fresh parsing while a loaded row
	 * keeps whatever was stored.
	 */
	@DatabaseField(columnName = "checked")
	public int checked;
	/**
	 * Many fields here are int codes, such as circleStatus, investorauth, relationship and
	 * startupauth, whose values this class does not define; a missing key or column leaves 0.
	 */
	@SerializedName("circleStatus")
	@DatabaseField(columnName = "circleStatus")
	public int circleStatus;
	@SerializedName("cityid")
	@DatabaseField(columnName = "cityid")
	public int cityid;
	@SerializedName("cityname")
	@DatabaseField(columnName = "cityname")
	public String cityname;
	@SerializedName("company")
	@DatabaseField(columnName = "company")
	public String company;
	@SerializedName("companyid")
	@DatabaseField(columnName = "companyid")
	public int companyid;
	@SerializedName("description")
	@DatabaseField(columnName = "description")
	public String description;
	@SerializedName("email")
	@DatabaseField(columnName = "email")
	public String email;
	/**
	 * feedcount, friendcount, friend2count and investcount are stored copies of counts as last
	 * read; nothing here updates them when anything else changes.
	 */
	@SerializedName("feedcount")
	@DatabaseField(columnName = "feedcount")
	public int feedcount;
	@SerializedName("friend2count")
	@DatabaseField(columnName = "friend2count")
	public int friend2count;
	@SerializedName("friendcount")
	@DatabaseField(columnName = "friendcount")
	public int friendcount;
	@SerializedName("investCardUrl")
	@DatabaseField(columnName = "investCardUrl")
	public String investCardUrl;
	@SerializedName("investcount")
	@DatabaseField(columnName = "investcount")
	public int investcount;
	@SerializedName("investorauth")
	@DatabaseField(columnName = "investorauth")
	public int investorauth;
	@SerializedName("inviteurl")
	@DatabaseField(columnName = "inviteurl")
	public String inviteurl;
	@SerializedName("mobile")
	@DatabaseField(columnName = "mobile")
	public String mobile;
	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String name;
	@SerializedName("next_op")
	@DatabaseField(columnName = "next_op")
	public int next_op;
	@SerializedName("next_op_btn_name")
	@DatabaseField(columnName = "next_op_btn_name")
	public String next_op_btn_name;
	@SerializedName("next_op_msg")
	@DatabaseField(columnName = "next_op_msg")
	public String next_op_msg;
	@SerializedName("next_op_token")
	@DatabaseField(columnName = "next_op_token")
	public String next_op_token;
	@SerializedName("openid")
	@DatabaseField(columnName = "openid")
	public String openid;
	@SerializedName("position")
	@DatabaseField(columnName = "position")
	public String position;
	/**
	 * positionid, provinceid, cityid and companyid sit beside their names (position, provincename,
	 * cityname, company), and nothing here keeps each id and name in step, so set both together.
	 */
	@SerializedName("positionid")
	@DatabaseField(columnName = "positionid")
	public int positionid;
	@SerializedName("provinceid")
	@DatabaseField(columnName = "provinceid")
	public int provinceid;
	@SerializedName("provincename")
	@DatabaseField(columnName = "provincename")
	public String provincename;
	@SerializedName("recommendcircle")
	@DatabaseField(columnName = "recommendcircle")
	public int recommendcircle;
	@SerializedName("relationship")
	@DatabaseField(columnName = "relationship")
	public int relationship;
	/**
	 * ryToken and next_op_token are ordinary string columns, saved and loaded with the rest of the
	 * row.
	 */
	@SerializedName("ryToken")
	@DatabaseField(columnName = "ryToken")
	public String ryToken;
	@SerializedName("shareurl")
	@DatabaseField(columnName = "shareurl")
	public String shareurl;
	@SerializedName("startupauth")
	@DatabaseField(columnName = "startupauth")
	public int startupauth;
	/**
	 * id = true makes uid the primary key column, so it must be set before the row is saved or
	 * looked up; left at its default, every unset user would share the key 0.
	 */
	@SerializedName("uid")
	@DatabaseField(columnName = "uid", id = true)
	public int uid;
	@SerializedName("unionid")
	@DatabaseField(columnName = "unionid")
	public String unionid;

	/**
	 * ORMLite needs this no-argument constructor to build the rows it loads, so keep it when
	 * adding other constructors.
	 */
	public UserInfo() {
	}

	/**
	 * Rebuilds a user from a stored feed participant row (its friendship is the relationship).
	 */
	public UserInfo(DynamicParticipantEntity participant) {
		// Only these seven fields are copied; every other field keeps its default, so such a user
		// has no mobile, email, city or counts, and an update over a full row with the same uid
		// would write those nulls and zeros.
		this.uid = participant.uid;
		this.investorauth = participant.investorauth;
		this.relationship = participant.friendship;
		this.company = participant.company;
		this.position = participant.position;
		this.name = participant.name;
		this.avatar = participant.avatar;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public int getCircleStatus() {
		return circleStatus;
	}

	public void setCircleStatus(int circleStatus) {
		this.circleStatus = circleStatus;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getCompanyid() {
		return companyid;
	}

	public void setCompanyid(int companyid) {
		this.companyid = companyid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getFeedcount() {
		return feedcount;
	}

	public void setFeedcount(int feedcount) {
		this.feedcount = feedcount;
	}

	public int getFriend2count() {
		return friend2count;
	}

	public void setFriend2count(int friend2count) {
		this.friend2count = friend2count;
	}

	public int getFriendcount() {
		return friendcount;
	}

	public void setFriendcount(int friendcount) {
		this.friendcount = friendcount;
	}

	public String getInvestCardUrl() {
		return investCardUrl;
	}

	public void setInvestCardUrl(String investCardUrl) {
		this.investCardUrl = investCardUrl;
	}

	public int getInvestcount() {
		return investcount;
	}

	public void setInvestcount(int investcount) {
		this.investcount = investcount;
	}

	public int getInvestorauth() {
		return investorauth;
	}

	public void setInvestorauth(int investorauth) {
		this.investorauth = investorauth;
	}

	public String getInviteurl() {
		return inviteurl;
	}

	public void setInviteurl(String inviteurl) {
		this.inviteurl = inviteurl;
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

	public int getNext_op() {
		return next_op;
	}

	public void setNext_op(int next_op) {
		this.next_op = next_op;
	}

	public String getNext_op_btn_name() {
		return next_op_btn_name;
	}

	public void setNext_op_btn_name(String next_op_btn_name) {
		this.next_op_btn_name = next_op_btn_name;
	}

	public String getNext_op_msg() {
		return next_op_msg;
	}

	public void setNext_op_msg(String next_op_msg) {
		this.next_op_msg = next_op_msg;
	}

	public String getNext_op_token() {
		return next_op_token;
	}

	public void setNext_op_token(String next_op_token) {
		this.next_op_token = next_op_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getPositionid() {
		return positionid;
	}

	public void setPositionid(int positionid) {
		this.positionid = positionid;
	}

	public int getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(int provinceid) {
		this.provinceid = provinceid;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public int getRecommendcircle() {
		return recommendcircle;
	}

	public void setRecommendcircle(int recommendcircle) {
		this.recommendcircle = recommendcircle;
	}

	public int getRelationship() {
		return relationship;
	}

	public void setRelationship(int relationship) {
		this.relationship = relationship;
	}

	public String getRyToken() {
		return ryToken;
	}

	public void setRyToken(String ryToken) {
		this.ryToken = ryToken;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public int getStartupauth() {
		return startupauth;
	}

	public void setStartupauth(int startupauth) {
		this.startupauth = startupauth;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	/**
	 * A user without an id, as the server sends for "nobody" (e.g. a comment that replies to no
	 * one).
	 */
	public boolean isEmpty() {
		// A user made by the no-argument constructor, or parsed from JSON without a uid, also
		// reports empty, because uid defaults to 0.
		return uid == 0;
	}
}
