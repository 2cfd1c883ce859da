/*
 * Extends BaseUserInfo with one extra string, wlname, and its getter and setter.
 */
package com.mibetec.entity;

import com.mibetec.entity.base.BaseUserInfo;

public class ActivitySignUperEntity extends BaseUserInfo {

	private static final long serialVersionUID = 1L;
	public String wlname;

	public String getWlname() {
		return wlname;
	}

	public void setWlname(String wlname) {
		this.wlname = wlname;
	}
}
