/*
 * Gson reads a WeChat registration answer into the inherited UserInfo fields and also fills an
 * extra int, flag, from the same JSON object.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.UserInfo;

public class WechatRegisterResultDataEntity extends UserInfo {

	@SerializedName("flag")
	public int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
