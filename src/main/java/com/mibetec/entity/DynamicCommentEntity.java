package com.mibetec.entity;

import java.io.Serializable;

public class DynamicCommentEntity implements Serializable {

	public String comment;
	public String created;
	public int fcid;
	public int fid;
	public UserInfo touser;
	public int uid;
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
