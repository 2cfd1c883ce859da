/*
 * Callback contract for uploads, with separate success, failure and progress methods. None has a
 * default, so implementers must supply all three.
 */
package com.mibetec.welian.client;

import com.mibetec.entity.base.BaseErrorResponseEntity;

/**
 * Result of a file upload: the stored object's name, or the error; progress on the way.
 */
public interface UploadResultCallback {

	void onSuccess(Object result);

	void onFailure(BaseErrorResponseEntity error);

	void onProgress(String configuration, int currentSize, int totalSize, int progress);
}
