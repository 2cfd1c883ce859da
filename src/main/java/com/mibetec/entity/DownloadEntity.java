package com.mibetec.entity;

import java.io.Serializable;

public class DownloadEntity implements Serializable {

	public String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
