/*
 * Serializable holder for an activity's group chat: two ids, a name, a number string and the
 * user's status code with its message, held in public fields with matching getters and setters.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class ActivityGroupChatEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 2820431440269943876L;
	public int activityid;
	public int groupchatid;
	public String name;
	public String number;
	public int userstatus;
	public String userstatusmsg;
	public int getActivityid() {
		return activityid;
	}
	public void setActivityid(int activityid) {
		this.activityid = activityid;
	}
	public int getGroupchatid() {
		return groupchatid;
	}
	public void setGroupchatid(int groupchatid) {
		this.groupchatid = groupchatid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public int getUserstatus() {
		return userstatus;
	}
	public void setUserstatus(int userstatus) {
		this.userstatus = userstatus;
	}
	public String getUserstatusmsg() {
		return userstatusmsg;
	}
	public void setUserstatusmsg(String userstatusmsg) {
		this.userstatusmsg = userstatusmsg;
	}
	@Override
	public String toString() {
		// Includes every field; strings are wrapped in single quotes, so a null name prints as
		// name='null'.
		return "ActivityGroupChatEntity{" +
				"activityid=" + activityid +
				", groupchatid=" + groupchatid +
				", name='" + name + '\'' +
				", number='" + number + '\'' +
				", userstatus=" + userstatus +
				", userstatusmsg='" + userstatusmsg + '\'' +
				'}';
	}
}
