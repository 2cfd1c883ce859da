package com.mibetec.entity;

import java.io.Serializable;

public class ProjectDeliveryRecordEntity implements Serializable {

	public String created;
	public int status;
	public int type;

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
