package com.mibetec.entity;

import java.io.Serializable;

public class UploadPicture implements Serializable {

	public String urlpath;

	public String getUrlpath() {
		return urlpath;
	}

	public void setUrlpath(String urlpath) {
		this.urlpath = urlpath;
	}
}
