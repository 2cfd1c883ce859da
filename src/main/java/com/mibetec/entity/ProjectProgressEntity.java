/*
 * Holds one progress entry of a project: its text content, its own hid, the pid of the project and
 * a time string, all as Gson reads them.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProjectProgressEntity implements Serializable {

	@SerializedName("content")
	public String content;
	@SerializedName("hid")
	public int hid;
	@SerializedName("pid")
	public int pid;
	/**
	 * time stays the raw JSON string; any ordering or formatting is left to callers.
	 */
	@SerializedName("time")
	public String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getHid() {
		return hid;
	}

	public void setHid(int hid) {
		this.hid = hid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
