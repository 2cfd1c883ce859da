/*
 * Stores a time under a key in the "ums_agent" preferences.
 */
package com.common.customanalyze;

import android.content.Context;

/**
 * 记录启动等时刻
 */
class StartTimeRecorder {
    private final Context context;

    StartTimeRecorder(Context context) {
        this.context = context;
    }

    void record(String key, long time) {
        if (context != null) {
            // The key is turned into a preference name by UmsConstants.CURRENT_TIME_KEY, and a
            // later record for the same key overwrites the earlier one.
            context.getSharedPreferences("ums_agent", Context.MODE_PRIVATE).edit()
                    .putLong(UmsConstants.CURRENT_TIME_KEY(key), time).apply();
        }
    }
}
