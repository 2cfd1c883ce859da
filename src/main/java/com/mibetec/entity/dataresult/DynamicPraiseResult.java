/*
 * Pairs a cid with an int status, both read by Gson from keys of the same name and left at 0 when
 * absent.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DynamicPraiseResult implements Serializable {

	@SerializedName("cid")
	public int cid;
	@SerializedName("status")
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
