package com.mibetec.entity;

import java.io.Serializable;

public class CreateProjectDataEntity implements Serializable {

	public int pid;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
