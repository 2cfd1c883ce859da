/*
 * Holds two lists of UserInfo, zans and forwards, which stay null until set.
 */
package com.mibetec.entity;

import java.util.List;

public class DynamicPraisersAndTweetersEntity {
	public List<UserInfo> zans;
	public List<UserInfo> forwards;
	public List<UserInfo> getZans() {
		return zans;
	}
	public void setZans(List<UserInfo> zans) {
		this.zans = zans;
	}
	public List<UserInfo> getForwards() {
		return forwards;
	}
	public void setForwards(List<UserInfo> forwards) {
		this.forwards = forwards;
	}
}
