/*
 * Answer handler of the optional-update dialog: however it is answered, it logs in through the
 * presenter, using the session id and user info captured when the dialog was built, so startup
 * continues.
 */
package com.mibetec.welian.activity.login;

import android.view.View;

import com.mibetec.entity.UserInfo;
import com.mibetec.itf.MyViewOnClickListener;

/**
 * Answer of the optional-update dialog (after the download starts, or when it is declined): the
 * stored user is logged in with the session the server sent, and the app goes on.
 */
class TipUpdateCallback implements MyViewOnClickListener {

    private final SplashActivity activity;
    private final String sessionId;
    private final UserInfo userInfo;

    TipUpdateCallback(SplashActivity activity, String sessionId, UserInfo userInfo) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.userInfo = userInfo;
    }

    @Override
    public void onMyViewClick(View view) {
        activity.presenter.doLogin(sessionId, userInfo, activity);
    }
}
