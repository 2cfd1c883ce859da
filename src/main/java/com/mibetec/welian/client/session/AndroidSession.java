/*
 * Holds a session token in memory, and the session counts as linked exactly while the token is
 * non-null, so the no-argument constructor starts it unlinked. setToken rejects null, which leaves
 * unLinked as the way to return to unlinked. The locale is fixed to English.
 */
package com.mibetec.welian.client.session;

import java.util.Locale;

public class AndroidSession<T> implements Session<T> {

    private T token;

    public AndroidSession() {
        this(null);
    }

    public AndroidSession(T token) {
        this.token = token;
    }

    @Override
    public void setToken(T token) {
        if (token == null)
            throw new IllegalArgumentException("'token' must be not null!");
        this.token = token;
    }

    @Override
    public T getToken() {
        return token;
    }

    @Override
    public Locale getLocale() {
        return Locale.ENGLISH;
    }

    @Override
    public boolean isLinked() {
        return token != null ? true : false;
    }

    @Override
    public void unLinked() {
        token = null;
    }
}
