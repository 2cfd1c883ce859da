/*
 * Holds bpid, bpname, time and url, each filled by Gson from the JSON key of the same name, and
 * the accessors only read and write these public fields.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BPEntity implements Serializable {

	@SerializedName("bpid")
	public int bpid;
	@SerializedName("bpname")
	public String bpname;
	/**
	 * time is kept as the string the server sends and is never parsed into a date here.
	 */
	@SerializedName("time")
	public String time;
	@SerializedName("url")
	public String url;

	public int getBpid() {
		return bpid;
	}

	public void setBpid(int bpid) {
		this.bpid = bpid;
	}

	public String getBpname() {
		return bpname;
	}

	public void setBpname(String bpname) {
		this.bpname = bpname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
