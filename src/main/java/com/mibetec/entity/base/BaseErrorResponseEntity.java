/*
 * Errors come either from Gson, reading the state, errorMsg and url keys, or from code through the
 * two-argument constructor.
 */
package com.mibetec.entity.base;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An error handed to a callback: the server's state code (or a client-side one, see WeLianState),
 * its message and, for the states that point to a web page, that page's url.
 */
public class BaseErrorResponseEntity implements Serializable {

	@SerializedName("state")
	public int state;
	@SerializedName("errorMsg")
	public String errorMsg;
	@SerializedName("url")
	public String url;

	/**
	 * Leaves state at 0 and both strings null; Gson uses this constructor when it builds the
	 * object from JSON.
	 */
	public BaseErrorResponseEntity() {
	}

	/**
	 * Sets no url, so errors made in code carry a null url.
	 */
	public BaseErrorResponseEntity(int state, String errorMsg) {
		this.state = state;
		this.errorMsg = errorMsg;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
