/*
 * Stores and reads single string, boolean, int and long values in the app's default
 * SharedPreferences. The preferences are fetched once on first use and cached in a static field.
 */
package com.common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.common.BaseApplication;

@SuppressWarnings("ALL")
public class DataStoreUtils {

    public static SharedPreferences defaultPrefs;

    private static SharedPreferences getDefaultSP() {
        if (defaultPrefs == null) {
            // Uses BaseApplication.appContext, so that context must already be set when the first
            // save or read runs.
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext);
        }
        return defaultPrefs;
    }

    public static void saveLocalInfo(String key, String value) {
        // Values that TextUtils.isEmpty reports as empty are stored as an empty string.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        // commit writes synchronously on the calling thread; its success result is ignored.
        getDefaultSP().edit().putString(key, value).commit();
    }

    public static void saveLocalInfo(String key, boolean isTenantUnread) {
        getDefaultSP().edit().putBoolean(key, isTenantUnread).commit();
    }

    /**
     * 保存整型数据到本地 如果需要保存长整型值，需要使用 editor.putLong 不然会有数据类型错误
     * 
     * @param key
     * @param value
     */
    public static void saveLocalInfo(String key, int value) {
        getDefaultSP().edit().putInt(key, value).commit();
    }

    public static void saveLocalInfo(String key, long value) {
        getDefaultSP().edit().putLong(key, value).commit();
    }

    public static String readLocalInfo(String key) {
        // The default is an empty string, so a missing key and a saved empty value read the same.
        return getDefaultSP().getString(key, "");
    }

    public static boolean readLocalBoolean(String key) {
        return getDefaultSP().getBoolean(key, false);
    }

    public static boolean readLocalBoolean(String key, boolean defaultVlue) {
        return getDefaultSP().getBoolean(key, defaultVlue);
    }

    public static int readLocalInt(String key) {
        return getDefaultSP().getInt(key, 0);
    }

    public static int readLocalInt(String key, int defaultValue) {
        return getDefaultSP().getInt(key, defaultValue);
    }

    public static long readLocalLong(String key) {
        return getDefaultSP().getLong(key, 0l);
    }
}
