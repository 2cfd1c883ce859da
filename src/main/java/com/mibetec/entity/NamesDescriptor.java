/*
 * Pairs a list of UserInfo with the int id of the icon drawn before it; the constructor and the
 * setter keep the caller's list reference, so later changes to that list show up here.
 */
package com.mibetec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A line of user names (who praised or forwarded) led by an icon.
 */
public class NamesDescriptor implements Serializable {

	private List<UserInfo> userInfos;
	private int imagDrawableId;

	public NamesDescriptor(List<UserInfo> userInfos, int imagDrawableId) {
		this.userInfos = userInfos;
		this.imagDrawableId = imagDrawableId;
	}

	public List<UserInfo> getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(List<UserInfo> userInfos) {
		this.userInfos = userInfos;
	}

	public int getImagDrawableId() {
		return imagDrawableId;
	}

	public void setImagDrawableId(int imagDrawableId) {
		this.imagDrawableId = imagDrawableId;
	}
}
