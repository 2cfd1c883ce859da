/*
 * Keys are prefixed with "activity:" or "fragment:" so that an activity and a fragment with the
 * same name keep separate timers. An end call removes its start, so each start yields at most one
 * record. Records go through CommonUtil.saveInfoToFile into the file named by extra.
 */
package com.common.customanalyze;

import android.content.Context;

import com.common.util.LogUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 页面访问记录：resume/show 记下开始时间，pause/hidden 时把页面停留时长存到本地（按用户分文件）
 */
class ClientdataLog {

    /**
     * Maps a prefixed page key to the millisecond time its visit started.
     */
    private final HashMap<String, Long> startTimes = new HashMap<String, Long>();

    ClientdataLog(Context context) {
    }

    void resume(Context context, String pageName, String extra) {
        start("activity:" + pageName);
    }

    void pause(Context context, String pageName, String extra) {
        end(context, "activity:" + pageName, pageName, extra, "activity");
    }

    void fragmentResume(Context context, String pageName, String extra) {
        start("fragment:" + pageName);
    }

    void fragmentShow(Context context, String pageName, String extra) {
        // Uses the same key as fragmentResume, so a show after a resume restarts the timer.
        start("fragment:" + pageName);
    }

    void fragmentPause(Context context, String pageName, String extra) {
        end(context, "fragment:" + pageName, pageName, extra, "fragment");
    }

    void fragmentHidden(Context context, String pageName, String extra) {
        end(context, "fragment:" + pageName, pageName, extra, "fragment");
    }

    private void start(String key) {
        // A second start for the same key before an end overwrites the first time.
        startTimes.put(key, System.currentTimeMillis());
    }

    private void end(Context context, String key, String pageName, String extra, String pageType) {
        // Without a matching start, as with a second pause, nothing is written.
        Long start = startTimes.remove(key);
        if (start == null || context == null) {
            return;
        }
        long end = System.currentTimeMillis();
        JsonObject json = new JsonObject();
        json.addProperty("page", pageName);
        json.addProperty("pageType", pageType);
        json.addProperty("start", start);
        json.addProperty("end", end);
        // Example: start 1000 and end 4500 give duration 3500 ms.
        json.addProperty("duration", end - start);
        try {
            // Activities and fragments both go under the "activity" key; pageType tells them
            // apart.
            CommonUtil.saveInfoToFile("activity", json, context, extra);
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
        }
    }
}
