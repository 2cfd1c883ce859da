package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CameraChooseEntity implements Serializable {

	public boolean checked;
	@SerializedName("photo")
	public String photo;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
