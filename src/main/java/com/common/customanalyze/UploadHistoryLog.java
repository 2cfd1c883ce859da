/*
 * Uploads stored log records of selected types. run lists every file in the log directory that has
 * no uploaded_ prefix, and for each one a moves the chosen types out of the file into a payload,
 * rewrites the file with the remaining records and sends the payload. On success the callback
 * appends the payload to the matching uploaded_ file; on failure it writes the records back into
 * the original log. The class extends Thread, but UmsAgent only posts it to a Handler, so run
 * executes on that handler's thread.
 */
package com.common.customanalyze;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.common.util.LogUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

class UploadHistoryLog extends Thread {

    /**
     * Record type keys to pull out, as built by typeUploadAll or typeUploadActivity.
     */
    private ArrayList<String> types;
    public Context context;

    static {
        // registers this class's native methods with the hotfix helper
        fixHelper.fixfunchotfix(new int[]{980, 981});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public UploadHistoryLog(Context context, ArrayList<String> types)
    {
        this.context=context;
        this.types = types;
    }

    /**
     * Each call returns a new list, so a caller can change it without affecting other uploads.
     */
    public static ArrayList<String> typeUploadAll(){
        ArrayList<String> tmp = new ArrayList<String>();
        tmp.add("start");
        tmp.add("share");
        tmp.add("activity");
        return tmp;
    }

    public static ArrayList<String> typeUploadActivity(){
        ArrayList<String> tmp = new ArrayList<String>();
        tmp.add("activity");
        return tmp;
    }

    /**
     * 取出文件中这些类型的记录并上传；上传成功后存入 uploaded_ 文件
     */
    private void a(String url, String fileName) {
        JsonObject stored = CommonUtil.readInfoFromFile(context, fileName);
        JsonObject payload = new JsonObject();
        for (String type : types) {
            if (stored.has(type)) {
                payload.add(type, stored.remove(type));
            }
        }
        // When none of the types is present, the file is left untouched and nothing is sent.
        if (payload.size() == 0) {
            return;
        }
        File file = CommonUtil.logFile(context, fileName);
        // The file is rebuilt from the remaining records before the send, so until a callback
        // stores them, the chosen records exist only in memory.
        file.delete();
        for (String key : stored.keySet()) {
            // Each remaining key must map to an array of objects; a record that fails to save is
            // logged and skipped.
            for (JsonElement item : stored.getAsJsonArray(key)) {
                try {
                    CommonUtil.saveInfoToFile(key, item.getAsJsonObject(), context, fileName);
                } catch (Exception e) {
                    LogUtil.e("LogUtil", e);
                }
            }
        }
        // For a log file named abc, a successful upload is stored under key history in
        // uploaded_abc.
        new RequestSender<Object>().send(payload, new SaveUploadedCallback(this, "history", payload, "uploaded_" + fileName), url);
    }

    @Override
    public void run() {
        if (!UmsConstants.uploadEnabled || context == null) {
            return;
        }
        // The name passed to logFile only serves to locate its parent, the log directory.
        File[] files = CommonUtil.logFile(context, "x").getParentFile().listFiles();
        // listFiles returns null when the directory is missing or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Files that already hold uploaded payloads are skipped, so they are not sent again.
            if (!file.getName().startsWith("uploaded_")) {
                a(RequestSender.defaultUrl(), file.getName());
            }
        }
    }

    /**
     * Holds what is needed to save the payload to a file once the request succeeds, or to put it
     * back in its log when the request fails.
     */
    static class SaveUploadedCallback implements RequestSender.RequestCallback {
        final UploadHistoryLog log;
        final String key;
        final com.google.gson.JsonObject json;
        final String fileName;

        SaveUploadedCallback(UploadHistoryLog log, String key, com.google.gson.JsonObject json, String fileName) {
            this.log = log;
            this.key = key;
            this.json = json;
            this.fileName = fileName;
        }

        @Override
        public void onSuccess() {
            try {
                // The whole payload is saved as one record under key in the uploaded_ file.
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
            // The records were taken out of their log file: put them back for a later upload.
            for (String type : json.keySet()) {
                for (JsonElement item : json.getAsJsonArray(type)) {
                    try {
                        // Removing the prefix maps uploaded_abc back to abc, the file the records
                        // came from.
                        CommonUtil.saveInfoToFile(type, item.getAsJsonObject(), log.context, fileName.substring("uploaded_".length()));
                    } catch (Exception e) {
                        LogUtil.e("LogUtil", e);
                    }
                }
            }
        }
    }
}
