/*
 * An ORMLite row in the message_list table that holds one reminder notification. It stores who
 * acted (name, avatar, company, position, province, city and the two auth states), the message
 * text and creation time, a copy of the dynamic acted on (id, text, image and publisher details)
 * and the kind of action. All of these are plain columns. Only userInfo links to another table,
 * storing the UserInfo id in the uid column. Every field is public and also has a getter and
 * setter, and both paths read and write the same state. A new instance reports Praise as its
 * action until a setter or a database read replaces it.
 */
package com.mibetec.entity;

import com.mibetec.enums.WhatToDynamicType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @description 小喇叭提醒数据对象
 */
@DatabaseTable(tableName = "message_list")
public class MessageRemindEntity {
    /**
     * Name of the generated-id column, shared with the annotation on id so that queries can name
     * the column without a second literal.
     */
    public static final String ID = "id";
    /**
     * Equal to the column named by the literal "uid" on userInfo; if either one changes alone, the
     * constant names a different column from the one the foreign field writes.
     */
    public static final String UID = "uid";
    /**
     * Equal to the literal column name on friendUid, which is a plain int column and not a foreign
     * link.
     */
    public static final String FRIEND_UID = "friend_uid";

    /**
     * id
     */
    @DatabaseField(columnName = ID, generatedId = true)
    public int id;
    /**
     * ORMLite writes only the UserInfo id into the uid column; foreignAutoRefresh is not set, so a
     * loaded row gets a UserInfo with just its id filled in. canBeNull lets a reminder row exist
     * with no linked user.
     */
    @DatabaseField(columnName = "uid", foreign = true, canBeNull = true)
    public UserInfo userInfo;

	/**
	 * 头像地址
	 */
	@DatabaseField(columnName = "avatar_url")
	public String avatarUrl;

	/**
	 * 用户姓名
	 */
	@DatabaseField(columnName = "friend_name")
	public String friendName;

	/**
	 * 公司名
	 */
	@DatabaseField(columnName = "unit_name")
	public String unitName;

	/**
	 * 职位名
	 */
	@DatabaseField(columnName = "postion_name")
	public String postionName;

	/**
	 * 所在省
	 */
	@DatabaseField(columnName = "province_name")
	public String provinceName;

	/**
	 * 所在市
	 */
	@DatabaseField(columnName = "city_name")
	public String cityName;

    /**
     * 好友id
     */
    @DatabaseField(columnName = "friend_uid")
    public int friendUid;

	/**
	 * 投资人认证状态
	 */
	@DatabaseField(columnName = "investor_auth")
	public int investorAuth;

	/**
	 * 创业者认证状态
	 */
	@DatabaseField(columnName = "entrepreneur_auth")
	public int entrepreneurAuth;

	/**
	 * 内容
	 */
	@DatabaseField(columnName = "message")
	public String message;

	/**
	 * 创建时间
	 */
	@DatabaseField(columnName = "create_time")
	public String createTime;

	/**
	 * 动态id
	 */
	@DatabaseField(columnName = "dynamic_id")
	public int dynamicId;

	/**
	 * 动态内容
	 */
	@DatabaseField(columnName = "dynamic_content")
	public String dynamicContent;

	/**
	 * 动态发布人id
	 */
	@DatabaseField(columnName = "dynamic_uid")
	public int dynamicUid;

	/**
	 * 动态发布人头像
	 */
	@DatabaseField(columnName = "dynamic_user_avatar")
	public String dynamicUserAvatar;

	/**
	 * 动态发布人姓名
	 */
	@DatabaseField(columnName = "dynamic_user_name")
	public String dynamicUserName;

	/**
	 * 动态发布人单位
	 */
	@DatabaseField(columnName = "dynamic_user_unit")
	public String dynamicUserUnit;

	/**
	 * 动态发布人职位
	 */
	@DatabaseField(columnName = "dynamic_user_position")
	public String dynamicUserPosition;

	/**
	 * 动态图片
	 */
	@DatabaseField(columnName = "image_url")
	public String imageUrl;

    /**
     * 动态操作类型
     */
    @DatabaseField(columnName = "whatto_dynamic")
    public WhatToDynamicType whatToDynamic = WhatToDynamicType.Praise;

    /**
     * On an entity read from the database, this holds a UserInfo with only its id filled in, so
     * other user fields need their own query.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Only the id of the object given here is written to the uid column when the entity is saved.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A plain copy of the friend's id, stored apart from userInfo; it is 0 when never set.
     */
    public int getFriendUid() {
        return friendUid;
    }

    public void setFriendUid(int friendUid) {
        this.friendUid = friendUid;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPostionName() {
        return postionName;
    }

    public void setPostionName(String postionName) {
        this.postionName = postionName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Stored as a raw int with no check on its range, so any code value the caller sets is saved
     * as it is.
     */
    public int getInvestorAuth() {
        return investorAuth;
    }

    public void setInvestorAuth(int investorAuth) {
        this.investorAuth = investorAuth;
    }

    public int getEntrepreneurAuth() {
        return entrepreneurAuth;
    }

    public void setEntrepreneurAuth(int entrepreneurAuth) {
        this.entrepreneurAuth = entrepreneurAuth;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The creation time is kept as the text given, with no parsing or format check here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The id of the dynamic that was acted on; with dynamicUid and the dynamicUser fields, it
     * forms a copy of the dynamic that stays unchanged if the dynamic changes later.
     */
    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    /**
     * The publisher of the dynamic, which can differ from the friend who caused the reminder.
     */
    public int getDynamicUid() {
        return dynamicUid;
    }

    public void setDynamicUid(int dynamicUid) {
        this.dynamicUid = dynamicUid;
    }

    public String getDynamicUserAvatar() {
        return dynamicUserAvatar;
    }

    public void setDynamicUserAvatar(String dynamicUserAvatar) {
        this.dynamicUserAvatar = dynamicUserAvatar;
    }

    public String getDynamicUserName() {
        return dynamicUserName;
    }

    public void setDynamicUserName(String dynamicUserName) {
        this.dynamicUserName = dynamicUserName;
    }

    public String getDynamicUserUnit() {
        return dynamicUserUnit;
    }

    public void setDynamicUserUnit(String dynamicUserUnit) {
        this.dynamicUserUnit = dynamicUserUnit;
    }

    public String getDynamicUserPosition() {
        return dynamicUserPosition;
    }

    public void setDynamicUserPosition(String dynamicUserPosition) {
        this.dynamicUserPosition = dynamicUserPosition;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * This returns Praise on a fresh instance, because of the field initializer; after a database
     * read, it returns the value stored in the whatto_dynamic column.
     */
    public WhatToDynamicType getWhatToDynamic() {
        return whatToDynamic;
    }

    /**
     * ORMLite persists the enum by its name by default, so renaming a WhatToDynamicType constant
     * leaves old rows unreadable.
     */
    public void setWhatToDynamic(WhatToDynamicType whatToDynamic) {
        this.whatToDynamic = whatToDynamic;
    }
}
