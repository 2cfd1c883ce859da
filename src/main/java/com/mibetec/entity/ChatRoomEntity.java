/*
 * Maps a chat room to the ORMLite table chat_room and, through Gson @SerializedName, to JSON keys
 * with the same names as the columns, so one object can be parsed from a response and stored as
 * is. chatroomid is the id column; each other field is a regular column read and written through
 * plain accessors.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Marked deprecated, so each use draws a compiler warning; the ORMLite and Gson annotations still
 * apply.
 */
@Deprecated
@DatabaseTable(tableName = "chat_room")
public class ChatRoomEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only chatroomid, further down, is the id column, so uid does not tell rows apart.
	 */
	@DatabaseField(canBeNull = true, columnName = "uid")
	@SerializedName("uid")
	public int uid;

	/**
	 * 聊天室ID
	 */
	@DatabaseField(canBeNull = true, columnName = "chatroomid", id = true)
	@SerializedName("chatroomid")
	public int chatroomid;

	/**
	 * 聊天室标题
	 */
	@DatabaseField(columnName = "title")
	@SerializedName("title")
	public String title;

	/**
	 * 徽信群二维码
	 */
	@DatabaseField(columnName = "code")
	@SerializedName("code")
	public String code;

	/**
	 * 会议开始时间
	 */
	@DatabaseField(columnName = "starttime")
	@SerializedName("starttime")
	public String starttime;

	/**
	 * 会议截止时间
	 */
	@DatabaseField(columnName = "endtime")
	@SerializedName("endtime")
	public String endtime;

	/**
	 * 群头像（图标）
	 */
	@DatabaseField(columnName = "avatar")
	@SerializedName("avatar")
	public String avatar;

	/**
	 * 总人数
	 */
	@DatabaseField(columnName = "total")
	@SerializedName("total")
	public int total;

	/**
	 * 用户在该群角色
	 */
	@DatabaseField(columnName = "role")
	@SerializedName("role")
	public int role;

	/**
	 * 分享链接
	 */
	@DatabaseField(columnName = "shareurl")
	@SerializedName("shareurl")
	public String shareurl;

	/**
	 * 创建时间
	 */
	@DatabaseField(columnName = "created")
	@SerializedName("created")
	public String created;

	/**
	 * 数据库存储时间,用于排序，获取最新聊天室信息
	 */
	@DatabaseField(columnName = "dbtime")
	@SerializedName("dbtime")
	public long dbTime;

	/**
	 * CREATED and DB_TIME repeat the column names of created and dbTime for building queries by
	 * name; each must stay equal to its columnName value.
	 */
	public static final String CREATED = "created";

	public static final String DB_TIME = "dbtime";

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * chatroomid is the id column, so after changing it a save by id targets a different row.
	 */
	public int getChatroomid() {
		return chatroomid;
	}

	public void setChatroomid(int chatroomid) {
		this.chatroomid = chatroomid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	/**
	 * dbTime is a long while starttime, endtime and created are strings, so only dbTime sorts
	 * numerically.
	 */
	public long getDbTime() {
		return dbTime;
	}

	public void setDbTime(long dbTime) {
		this.dbTime = dbTime;
	}

}
