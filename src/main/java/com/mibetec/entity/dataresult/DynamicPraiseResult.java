package com.mibetec.entity.dataresult;

import java.io.Serializable;

public class DynamicPraiseResult implements Serializable {

	public int cid;
	public int status;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
