package com.common.customanalyze;

import com.common.util.LogUtil;

/**
 * Holds what is needed to save the payload to a file once the request succeeds.
 */
class UploadHistoryLog$1 implements RequestSender.RequestCallback {
    final UploadHistoryLog log;
    final String key;
    final com.google.gson.JsonObject json;
    final String fileName;

    UploadHistoryLog$1(UploadHistoryLog log, String key, com.google.gson.JsonObject json, String fileName) {
        this.log = log;
        this.key = key;
        this.json = json;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess() {
        // Exceptions while saving are logged and kept inside this callback, so they never reach
        // the sender.
        try {
            CommonUtil.saveInfoToFile(key, json, log.context, fileName);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("LogUtil", e);
            return;
        }
    }

    @Override
    public void onFailure() {
    }
}
