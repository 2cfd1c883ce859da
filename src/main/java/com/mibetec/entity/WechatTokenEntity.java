/*
 * Holds the access_token and openid pair Gson reads from JSON; field and accessor names keep the
 * underscore of the JSON key.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WechatTokenEntity implements Serializable {

	@SerializedName("access_token")
	public String access_token;
	@SerializedName("openid")
	public String openid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
