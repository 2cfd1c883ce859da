/*
 * Gson maps a QR-code check answer onto this class: expires_time and status are read as ints
 * through their getters, and a missing key leaves 0.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ValidateqrCodeResultEntity implements Serializable {

	/**
	 * The field is an int, so Gson rejects a JSON value that has a fraction or lies outside the
	 * int range.
	 */
	@SerializedName("expires_time")
	public int expires_time;
	@SerializedName("status")
	public int status;

	public int getExpires_time() {
		return expires_time;
	}

	public void setExpires_time(int expires_time) {
		this.expires_time = expires_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
