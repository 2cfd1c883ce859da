/*
 * Holds one comment on a feed, read by Gson and stored by ORMLite in a table whose name ORMLite
 * derives from the class name, so renaming the class changes the table. The author and the
 * addressee arrive as nested UserInfo objects but have no column, so a row read back from the
 * table has user and touser null.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

@DatabaseTable
public class DynamicCommentEntity implements Serializable {

	@SerializedName("comment")
	@DatabaseField(columnName = "comment")
	public String comment;
	@SerializedName("created")
	@DatabaseField(columnName = "created")
	public String created;
	/**
	 * No field is an ORMLite id, so ORMLite's id-based update and delete calls can't be used on
	 * this table; fcid is only a plain column.
	 */
	@SerializedName("fcid")
	@DatabaseField(columnName = "fcid")
	public int fcid;
	@SerializedName("fid")
	@DatabaseField(columnName = "fid")
	public int fid;
	@SerializedName("touser")
	public UserInfo touser;
	@SerializedName("uid")
	@DatabaseField(columnName = "uid")
	public int uid;
	@SerializedName("user")
	public UserInfo user;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getFcid() {
		return fcid;
	}

	public void setFcid(int fcid) {
		this.fcid = fcid;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public UserInfo getTouser() {
		return touser;
	}

	public void setTouser(UserInfo touser) {
		this.touser = touser;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
