/*
 * Receives the upload result and, on success, passes it to relateToProject, the second step of the
 * pick flow.
 */
package com.velvatra;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.UploadResultCallback;

/** The uploaded file (its stored name) is related to the project under the file's name. */
class UploadCallback implements UploadResultCallback {

    private final FileManagerActivity activity;
    private final String fileName;

    UploadCallback(FileManagerActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(Object result) {
        // Progress is hidden on success too, before relateToProject runs.
        activity.hideProgress();
        // String.valueOf turns a null result into the text "null" rather than throwing.
        activity.relateToProject(String.valueOf(result), fileName);
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        activity.hideProgress();
        activity.showToastOrDialogWithCode(error, "上传失败");
    }

    @Override
    public void onProgress(String configuration, int currentSize, int totalSize, int progress) {
    }
}
