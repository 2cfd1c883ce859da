/*
 * Holds one int status read by Gson from the status key, 0 when the key is absent.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CircleRequestResult implements Serializable {

	@SerializedName("status")
	public int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
