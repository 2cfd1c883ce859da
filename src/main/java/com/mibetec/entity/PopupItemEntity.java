package com.mibetec.entity;

import java.io.Serializable;

public class PopupItemEntity implements Serializable {

	public int count;
	public String imageUrl;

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
}
