/*
 * Gson can build data as T only when the full parameterized type is passed to it at parse time;
 * given the raw class, data arrives as generic maps and lists instead.
 */
package com.mibetec.entity.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of every answer of the API: state (1000 is success), errorcode (the server's
 * message when state is not 1000) and data, the payload the request asked for.
 */
public class BaseHttpResultEntity<T> implements Serializable {

	@SerializedName("state")
	private int state;
	@SerializedName("errorcode")
	private String errorcode;
	@SerializedName("data")
	private T data;
	/**
	 * Has a getter but no setter, so it is filled only when Gson parses the response.
	 */
	@SerializedName("sessionid")
	private String sessionid;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * The accessor pair is named ErrorCode while the field and the JSON key are errorcode.
	 */
	public String getErrorCode() {
		return errorcode;
	}

	public void setErrorCode(String errorcode) {
		this.errorcode = errorcode;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getSessionid() {
		return sessionid;
	}
}
