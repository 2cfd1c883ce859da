/*
 * Holds one popup list entry of a count, an image URL and a directory name, filled from JSON keys
 * by Gson or through the setters.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PopupItemEntity implements Serializable {

	/**
	 * A plain int, so a missing key leaves it at 0.
	 */
	@SerializedName("count")
	public int count;
	@SerializedName("imageUrl")
	public String imageUrl;
	@SerializedName("dirName")
	public String dirName;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}
}
