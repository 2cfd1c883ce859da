package com.mibetec.entity;

import java.io.Serializable;

public class CheckrequeiredResultEntity implements Serializable {

	public String msg;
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
