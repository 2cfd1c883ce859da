package com.mibetec.entity.dataresult;

import java.io.Serializable;

public class WechatRegisterResultDataEntity implements Serializable {

	public int flag;
	public String ryToken;
	public int uid;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getRyToken() {
		return ryToken;
	}

	public void setRyToken(String ryToken) {
		this.ryToken = ryToken;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
