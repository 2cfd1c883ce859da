/*
 * Gson maps a sign-in answer onto this class, reading the sign_time string into the one public
 * field of the same name.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SignResultEntity implements Serializable {

	@SerializedName("sign_time")
	public String sign_time;

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}
}
