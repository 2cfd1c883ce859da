package com.mibetec.entity;

import java.io.Serializable;

public class AgreeAddFriendEntity implements Serializable {

	public int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
