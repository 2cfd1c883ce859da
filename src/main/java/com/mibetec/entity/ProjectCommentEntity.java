/*
 * Holds one comment on a project: its text, its created time kept as the raw JSON string, its
 * pcid, and nested UserInfo objects for the writer and the addressee, all filled by Gson.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProjectCommentEntity implements Serializable {

	@SerializedName("comment")
	public String comment;
	@SerializedName("created")
	public String created;
	@SerializedName("pcid")
	public int pcid;
	/**
	 * When the JSON lacks touser this stays null, and a present object with uid 0 reports
	 * isEmpty() as true, so check both before showing an addressee.
	 */
	@SerializedName("touser")
	public UserInfo touser;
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

	public int getPcid() {
		return pcid;
	}

	public void setPcid(int pcid) {
		this.pcid = pcid;
	}

	public UserInfo getTouser() {
		return touser;
	}

	public void setTouser(UserInfo touser) {
		this.touser = touser;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
