/*
 * Receives the result of relating an uploaded file to the project, the last step of the pick flow.
 */
package com.velvatra;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/** The file is the project's now: the screen says so and closes. */
class RelationCallback implements LoadDataHandler {

    private final FileManagerActivity activity;
    private final String fileName;

    RelationCallback(FileManagerActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        // Progress is hidden on both outcomes, so the indicator shown at file selection never
        // stays up.
        activity.hideProgress();
        activity.showToast("已关联 " + fileName);
        activity.finish();
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.hideProgress();
        // On failure the screen is not finished, so the user stays on the file list and can pick
        // again.
        activity.showToastOrDialogWithCode(error, "关联失败");
    }
}
