/*
 * A friend of the signed-in user, read from server JSON by Gson and kept in a local ORMLite table.
 * Each annotated field maps one JSON key and one column; choosed and sortLetter have no JSON key,
 * so they hold only local list state. The friend's own uid goes in "friend_uid", while the "uid"
 * column is the foreign key to the owning user. The two-argument constructor builds a row from a
 * UserInfo; every other member reads or writes one field.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.MyApplication;
import java.io.Serializable;

/**
 * No table name is given, so ORMLite derives it from the class name.
 */
@DatabaseTable
public class FriendEntity implements Serializable {

	@SerializedName("avatar")
	@DatabaseField(columnName = "avatar")
	public String avatar;
	/**
	 * Selection state for the list; Gson never fills it because it has no JSON key.
	 */
	@DatabaseField(columnName = "choosed")
	public boolean choosed;
	@SerializedName("cityname")
	@DatabaseField(columnName = "cityname")
	public String cityname;
	@SerializedName("company")
	@DatabaseField(columnName = "company")
	public String company;
	@SerializedName("description")
	@DatabaseField(columnName = "description")
	public String description;
	@SerializedName("friendship")
	@DatabaseField(columnName = "friendship")
	public int friendship;
	/**
	 * generatedId makes the database assign this on insert, yet a JSON "id" is read into the same
	 * field.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public int id;
	/**
	 * The JSON key and the column name differ, so raw queries must use investor_auth.
	 */
	@SerializedName("investorauth")
	@DatabaseField(columnName = "investor_auth")
	public int investorauth;
	@SerializedName("mobile")
	@DatabaseField(columnName = "mobile")
	public String mobile;
	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String name;
	@SerializedName("position")
	@DatabaseField(columnName = "position")
	public String position;
	@SerializedName("provincename")
	@DatabaseField(columnName = "provincename")
	public String provincename;
	/**
	 * The index group the friend is listed under; local only.
	 */
	@DatabaseField(columnName = "sortLetter")
	public String sortLetter;
	@SerializedName("status")
	@DatabaseField(columnName = "status")
	public int status;
	/** The friend's uid; the owner of the row (the signed-in user) is userInfo, stored as "uid". */
	@SerializedName("uid")
	@DatabaseField(columnName = "friend_uid")
	public int uid;
	/**
	 * Only the owner's id is stored in the "uid" column; a row read back holds a UserInfo with
	 * just that id set unless it is refreshed. canBeNull allows rows with no owner.
	 */
	@DatabaseField(columnName = "uid", foreign = true, canBeNull = true)
	public UserInfo userInfo;

	/**
	 * ORMLite builds rows through this no-argument constructor.
	 */
	public FriendEntity() {
	}

	/**
	 * A friend item made from a user, owned by the signed-in user; sortLetter is the index group it
	 * is listed under.
	 */
	public FriendEntity(UserInfo userInfo, String sortLetter) {
		// The owner is always the signed-in user; the parameter describes the friend.
		this.userInfo = MyApplication.getInstance().getCurrentUser();
		this.sortLetter = sortLetter;
		// With a null user only the owner and sortLetter are set, so uid stays 0 and the text
		// fields stay null.
		if (userInfo != null) {
			this.uid = userInfo.uid;
			this.name = userInfo.name;
			this.avatar = userInfo.avatar;
			this.company = userInfo.company;
			this.position = userInfo.position;
			this.mobile = userInfo.mobile;
			this.investorauth = userInfo.investorauth;
			// The user's relationship is stored as friendship; city, province, description and
			// status are not copied.
			this.friendship = userInfo.relationship;
		}
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFriendship() {
		return friendship;
	}

	public void setFriendship(int friendship) {
		this.friendship = friendship;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getInvestorauth() {
		return investorauth;
	}

	public void setInvestorauth(int investorauth) {
		this.investorauth = investorauth;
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

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
