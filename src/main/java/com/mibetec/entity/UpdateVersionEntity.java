/*
 * Holds a response carrying flag and update int codes, a message and a url, read from JSON by
 * Gson; nothing in this class acts on them.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UpdateVersionEntity implements Serializable {

	@SerializedName("flag")
	public int flag;
	@SerializedName("msg")
	public String msg;
	/**
	 * update is a plain int, so a missing key reads as 0, and its values are not defined in this
	 * class.
	 */
	@SerializedName("update")
	public int update;
	@SerializedName("url")
	public String url;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
