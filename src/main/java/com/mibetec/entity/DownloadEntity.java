/*
 * Holds a single url string, mapped by Gson under the key url; it is null when the key is absent.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DownloadEntity implements Serializable {

	@SerializedName("url")
	public String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
