/*
 * Pairs a Photo with a checked flag that starts as false.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CameraChooseEntity implements Serializable {

	/**
	 * This field has no annotation, but Gson still reads and writes it under the name checked
	 * because it is not transient.
	 */
	public boolean checked;
	@SerializedName("photo")
	public Photo photo;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Photo getPhoto() {
		return photo;
	}

	public void setPhoto(Photo photo) {
		this.photo = photo;
	}
}
