/*
 * Lazily caches the default SharedPreferences in a static field and reads and writes int values
 * through it.
 */
package org.jalvedex.selfui.util.emotionutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencedUtils
{
    
    public static SharedPreferences preferences;
    
    public static SharedPreferences getPreference(Context context)
    {
        // The context matters only on the first call; later calls reuse the cached instance
        // whatever context they pass.
        if (preferences == null)
        {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }
    
    public static void setInteger(Context context, String key, int value)
    {
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        getPreference(context).edit().putInt(key, value).commit();
    }
    
    public static int getInteger(Context context, String key, int defaultValue)
    {
        return getPreference(context).getInt(key, defaultValue);
    }
}
