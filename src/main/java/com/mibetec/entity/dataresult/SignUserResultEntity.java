package com.mibetec.entity.dataresult;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityTicketEntity;
import java.io.Serializable;
import java.util.List;

public class SignUserResultEntity implements Serializable {

	public ActivityDetailEntity active;
	public int order_id;
	public int status;
	public List<ActivityTicketEntity> ticket;
	public int worker_status;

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
}
