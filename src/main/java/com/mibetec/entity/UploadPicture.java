/*
 * Wraps the single urlpath string that Gson reads from JSON, which stays null when the key is
 * missing.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UploadPicture implements Serializable {

	@SerializedName("urlpath")
	public String urlpath;

	public String getUrlpath() {
		return urlpath;
	}

	public void setUrlpath(String urlpath) {
		this.urlpath = urlpath;
	}
}
