/*
 * Gson maps a sign-in record onto this class: the activity, the order id, the status codes, the
 * ticket list, the worker status, the sign time and the user. Every field is public and is tied to
 * its JSON key by @SerializedName, so renaming a Java field does not change the mapping. The
 * getters and setters only read and write those fields. A key missing from the JSON leaves its
 * field at the Java default, which is 0 for the ints and null for the objects and the list.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.UserInfo;
import java.io.Serializable;
import java.util.List;

public class SignUserResultEntity implements Serializable {

	@SerializedName("active")
	public ActivityDetailEntity active;
	@SerializedName("order_id")
	public int order_id;
	@SerializedName("status")
	public int status;
	/**
	 * This is null when the answer has no ticket key, so code that loops over it must check for
	 * null first.
	 */
	@SerializedName("ticket")
	public List<ActivityTicketEntity> ticket;
	@SerializedName("worker_status")
	public int worker_status;
	@SerializedName("sign_time")
	public String sign_time;
	/** The signing user (the fan, or the holder of the scanned ticket). */
	@SerializedName("user")
	public UserInfo user;

	public UserInfo getUser() {
		return user;
	}

	public ActivityDetailEntity getActive() {
		return active;
	}

	public void setActive(ActivityDetailEntity active) {
		this.active = active;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<ActivityTicketEntity> getTicket() {
		return ticket;
	}

	public void setTicket(List<ActivityTicketEntity> ticket) {
		this.ticket = ticket;
	}

	public int getWorker_status() {
		return worker_status;
	}

	public void setWorker_status(int worker_status) {
		this.worker_status = worker_status;
	}

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}
}
