package com.mibetec.entity.dataresult;

import java.io.Serializable;

public class CircleRequestResult implements Serializable {

	public int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
