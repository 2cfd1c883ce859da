/*
 * Holds one order record (orderid, status and creation time) together with the whole ProjectEntity
 * and the UserInfo it concerns, all read by Gson as nested objects. created stays a raw string and
 * status a raw int code, and neither is interpreted here.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class InvestorGetDeliveryEntity implements Serializable {

	@SerializedName("created")
	public String created;
	@SerializedName("orderid")
	public int orderid;
	@SerializedName("project")
	public ProjectEntity project;
	@SerializedName("status")
	public int status;
	@SerializedName("user")
	public UserInfo user;

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public ProjectEntity getProject() {
		return project;
	}

	public void setProject(ProjectEntity project) {
		this.project = project;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}
}
