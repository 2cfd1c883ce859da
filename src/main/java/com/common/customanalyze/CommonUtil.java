/*
 * Static helpers. One manages a session id kept in the "ums_agent" preferences; others check the
 * network and build the upload header. The rest keep a JSON log file per name under the app's
 * files directory. saveInfoToFile reads the whole file through readInfoFromFile, appends one
 * record, and rewrites the file.
 */
package com.common.customanalyze;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.common.bean.ClientInfo;
import com.common.util.MD5;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 统计用的会话、网络和本地文件
 */
class CommonUtil {

    /**
     * StartTimeRecorder writes into the same preferences file.
     */
    private static final String PREFS = "ums_agent";
    private static final String KEY_SESSION = "session_id";
    private static final String KEY_LAST_ACTIVE = "last_active";

    /**
     * 距离上次活动超过 UmsConstants.sessionContinueMillis，或者还没有会话时，需要新会话
     */
    static boolean isNewSession(Context context) {
        // Every call also records now as the last activity, so the test compares against the
        // previous call.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long last = prefs.getLong(KEY_LAST_ACTIVE, 0);
        long now = System.currentTimeMillis();
        prefs.edit().putLong(KEY_LAST_ACTIVE, now).apply();
        // Example: if the previous call was at t and this one comes more than
        // UmsConstants.sessionContinueMillis later, the result is true. It is also true whenever
        // no session id has been stored yet.
        return !prefs.contains(KEY_SESSION) || now - last > UmsConstants.sessionContinueMillis;
    }

    static String generateSession(Context context) {
        // Mixing the current time into the hash gives each new session a different id for the same
        // client.
        String session = MD5.toLowMD5String(ClientInfo.getInstance().clientId + System.currentTimeMillis());
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SESSION, session).apply();
        return session;
    }

    static String getSession(Context context) {
        // Until generateSession has run, this returns UmsConstants.emptyString.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SESSION, UmsConstants.emptyString);
    }

    static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static HeaderEntity getHeaderEntity(String token) {
        HeaderEntity header = new HeaderEntity();
        ClientInfo info = ClientInfo.getInstance();
        header.token = token;
        header.clientId = info.clientId;
        header.channel = info.channel;
        // Reads from the application context rather than a caller's, so it works without a Context
        // argument.
        header.appVersion = AppInfo.getAppVersion(com.common.BaseApplication.appContext);
        header.osVersion = Build.VERSION.RELEASE;
        header.deviceModel = Build.MODEL;
        header.sdkVersion = UmsConstants.sdkVersion;
        // The header carries whichever session id was stored most recently.
        header.sessionId = getSession(com.common.BaseApplication.appContext);
        return header;
    }

    static File logFile(Context context, String fileName) {
        // Lives in the app's private files under "ums"; the directory is created on first use.
        File dir = new File(context.getFilesDir(), "ums");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A null name goes to the shared "default" file.
        return new File(dir, fileName == null ? "default" : fileName);
    }

    /**
     * 文件内容为 {类型: [记录...]}，把 json 加到 key 类型下；文件超过 UmsConstants.maxLogSize 时不再写入
     */
    static void saveInfoToFile(String key, JsonObject json, Context context, String fileName) throws IOException {
        File file = logFile(context, fileName);
        // The size is checked before appending, so a file can grow past the limit by one record. A
        // missing file has length 0 and is always written.
        if (file.length() > UmsConstants.maxLogSize) {
            return;
        }
        // A missing or unreadable file gives an empty object, so the write below replaces it with
        // just this record.
        JsonObject all = readInfoFromFile(context, fileName);
        JsonArray list = all.has(key) ? all.getAsJsonArray(key) : new JsonArray();
        list.add(json);
        all.add(key, list);
        // The whole file is rewritten, not appended to.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(all.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    static JsonObject readInfoFromFile(Context context, String fileName) {
        File file = logFile(context, fileName);
        if (!file.isFile()) {
            return new JsonObject();
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // Sized from the file length, so the whole file is read into memory at once.
            byte[] data = new byte[(int) file.length()];
            try {
                int off = 0;
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or the stream ends.
                for (int n; off < data.length && (n = in.read(data, off, data.length - off)) != -1; ) {
                    off += n;
                }
            } finally {
                in.close();
            }
            JsonElement element = new JsonParser().parse(new String(data, "UTF-8"));
            // Any content that is not a JSON object, and any read or parse error, gives an empty
            // object.
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }
}
