/*
 * Declares the callbacks of a login attempt. onStart begins an attempt, and one of the other three
 * reports how it ended.
 */
package org.vellarex.social;

import java.util.Map;

/**
 * Result of a third-party login: the platform's user data (for WeChat "unionid", "openid",
 * "name", "iconurl"), or an error, or a cancel by the user.
 */
public interface LoginCallback {
    void onStart();

    void onComplete(Map<String, String> data);

    void onError(String message);

    void onCancel();
}
