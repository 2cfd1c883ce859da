package com.mibetec.entity.dataresult;

import java.io.Serializable;

public class CheckCodeResultDataEntity implements Serializable {

	public int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
