/*
 * Holds one record with a created time string and two integer codes, status and type, read from
 * JSON by Gson; the codes' meanings are not defined in this class, and a missing key leaves a code
 * at 0.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProjectDeliveryRecordEntity implements Serializable {

	@SerializedName("created")
	public String created;
	@SerializedName("status")
	public int status;
	@SerializedName("type")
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
