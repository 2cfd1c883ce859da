/*
 * Gson maps an upload answer onto this class, storing the one photo string under the photo key;
 * the accessors only read and write that field.
 */
package com.mibetec.entity.dataresult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UploadOnePicDataResultEntity implements Serializable {

	@SerializedName("photo")
	public String photo;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
