package com.mibetec.entity.dataresult;

import java.io.Serializable;

public class UploadOnePicDataResultEntity implements Serializable {

	public String photo;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
