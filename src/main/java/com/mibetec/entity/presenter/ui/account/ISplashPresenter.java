/*
 * Contract for the launch screen: automatic login, setting the context, and login with a mobile
 * number and user info.
 */
package com.mibetec.entity.presenter.ui.account;

import android.content.Context;

import com.mibetec.entity.UserInfo;

public interface ISplashPresenter {
    void doAutoLogin(Context context);

    void setContext(Context context);

    void doLogin(String mobile, UserInfo userInfo, Context context);
}
