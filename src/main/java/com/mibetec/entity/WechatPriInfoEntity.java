/*
 * Carries a WeChat user's profile as Gson reads it from keys equal to the field names: the head
 * image address, the nickname and the openid and unionid identifiers, all as strings.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WechatPriInfoEntity implements Serializable {

	@SerializedName("headimgurl")
	public String headimgurl;
	@SerializedName("nickname")
	public String nickname;
	/**
	 * openid also appears in WechatTokenEntity, so the two objects can be matched on it.
	 */
	@SerializedName("openid")
	public String openid;
	@SerializedName("unionid")
	public String unionid;

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
