/*
 * Registration payload for a WeChat sign-up, filled field by field through the setters and written
 * to JSON by Gson under the @SerializedName keys. It holds the account ids openid and unionid, the
 * profile texts (avatar, nickname, name, company, position, mobile) and the client data (clientid,
 * platform, version). Every field is a String, including version, so each value goes out exactly
 * as it was set, with no parsing or checks. A field never set stays null, and Gson leaves null
 * fields out of its output unless the Gson instance in use is configured to serialize nulls.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WechatRegisterRequestEntity implements Serializable {

	@SerializedName("avatar")
	public String avatar;
	@SerializedName("clientid")
	public String clientid;
	@SerializedName("company")
	public String company;
	@SerializedName("mobile")
	public String mobile;
	@SerializedName("name")
	public String name;
	@SerializedName("nickname")
	public String nickname;
	/**
	 * openid and unionid are independent keys; a caller may set one without the other, and each is
	 * sent only if it is non-null.
	 */
	@SerializedName("openid")
	public String openid;
	@SerializedName("platform")
	public String platform;
	@SerializedName("position")
	public String position;
	@SerializedName("unionid")
	public String unionid;
	@SerializedName("version")
	public String version;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
