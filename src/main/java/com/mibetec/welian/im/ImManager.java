/*
 * Lazily creates one shared instance. connect writes the token and its time to ImTokenStore before
 * connecting RongIM, so the store always holds the latest token, even an empty one that starts no
 * connection.
 */
package com.mibetec.welian.im;

import android.text.TextUtils;

import io.rong.imkit.RongIM;

/**
 * The older screens' IM entry: keeps the signed-in user's IM token and connects with it.
 */
public class ImManager {

    private static ImManager instance;

    public static synchronized ImManager getInstance() {
        if (instance == null)
            instance = new ImManager();
        return instance;
    }

    /** Stores the token with the time it was got and connects; an empty token only clears it. */
    public void connect(String token, long time) {
        ImTokenStore.getInstance().saveToken(token, time);
        if (!TextUtils.isEmpty(token))
            RongIM.connect(token, null);
    }
}
