/*
 * Keeps the IM token and the time it was saved in the private preferences file im_token, reached
 * through one lazily created instance. saveToken overwrites both values. getTokenState counts a
 * token as stored only when it is non-empty and its saved time is above zero, so a saved time of 0
 * also reads as no token.
 */
package com.mibetec.welian.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.Pair;

import com.common.BaseApplication;

/**
 * The IM (RongCloud) token of the signed-in user and when it was saved; an empty token clears it.
 */
public class ImTokenStore {

    private static final String PREFS = "im_token";
    private static ImTokenStore instance;

    public static synchronized ImTokenStore getInstance() {
        if (instance == null)
            instance = new ImTokenStore();
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveToken(String token, long time) {
        // apply writes to disk later, but the in-memory preferences hold the new values at once,
        // so a getTokenState call right after already sees them.
        prefs().edit().putString("token", token).putLong("time", time).apply();
    }

    /** first: a token is stored; second: the token. */
    public Pair<Boolean, String> getTokenState() {
        String token = prefs().getString("token", "");
        // Example: token "abc" with time 0 gives first false and second "abc". With no saved
        // token, first is false and second is the default "".
        return new Pair<Boolean, String>(token != null && token.length() > 0 && prefs().getLong("time", 0) > 0, token);
    }
}
