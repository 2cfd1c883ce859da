/*
 * share sends the entry with a header through RequestSender. On failure it appends the same JSON
 * to the local log under "share".
 */
package com.common.customanalyze;

import android.content.Context;

import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.google.gson.JsonObject;

/**
 * 上传一次分享；失败时存到本地（按 note 分文件），下次随历史记录上传
 */
class ShareUploader {
    private final Context context;
    private final ShareEntry entry;

    ShareUploader(Context context, ShareEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    /**
     * note is used both as the header's token and as the local file name; a null note goes to the
     * "default" file.
     */
    void share(final String note) {
        final JsonObject json = JSONUtil.getJsonObjFromT(entry);
        JsonObject body = new JsonObject();
        body.add("share", json);
        body.add("header", JSONUtil.getJsonObjFromT(CommonUtil.getHeaderEntity(note)));
        new RequestSender<Object>().send(body, new RequestSender.RequestCallback() {
            @Override
            public void onFailure() {
                try {
                    // Only the entry is stored; the header is rebuilt when the data is sent again.
                    CommonUtil.saveInfoToFile("share", json, context, note);
                } catch (Exception e) {
                    LogUtil.e("LogUtil", e);
                }
            }

            @Override
            public void onSuccess() {
            }
        }, null);
    }
}
