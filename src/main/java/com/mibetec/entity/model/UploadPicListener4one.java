/*
 * Two callbacks for a single-picture upload: success hands over the uploaded picture, while
 * failure carries no detail.
 */
package com.mibetec.entity.model;

import com.mibetec.entity.UploadPicture;

/**
 * Result of uploading one picture.
 */
public interface UploadPicListener4one {

	void onUploadPicOk(UploadPicture uploadPic);

	void onUploadFailed();
}
