/*
 * Holds one message tied to a project, combining the sender's uid, name and avatar with the
 * project's id, name and intro, plus the message text, its created time as a raw string and an int
 * type code, all read from JSON by Gson.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProjectMessageEntity implements Serializable {

	@SerializedName("avatar")
	public String avatar;
	@SerializedName("created")
	public String created;
	@SerializedName("msg")
	public String msg;
	@SerializedName("name")
	public String name;
	/**
	 * projectid and uid are ints, so a missing key leaves 0, which this class cannot tell apart
	 * from a real id of 0.
	 */
	@SerializedName("projectid")
	public int projectid;
	@SerializedName("projectintro")
	public String projectintro;
	@SerializedName("projectname")
	public String projectname;
	/**
	 * type is a plain int code whose values this class does not define, so branch on it only where
	 * those values are known.
	 */
	@SerializedName("type")
	public int type;
	@SerializedName("uid")
	public int uid;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProjectid() {
		return projectid;
	}

	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}

	public String getProjectintro() {
		return projectintro;
	}

	public void setProjectintro(String projectintro) {
		this.projectintro = projectintro;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
