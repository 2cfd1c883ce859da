/*
 * Carries a message string and an int type, mapped by Gson from the keys msg and type; type stays
 * 0 when its key is absent.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CheckrequeiredResultEntity implements Serializable {

	@SerializedName("msg")
	public String msg;
	@SerializedName("type")
	public int type;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
