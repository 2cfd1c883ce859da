/*
 * Declares the main tab page presenter's actions: loading contacts, auto-login, a session check
 * with RongCloud connection, logout, and a version-update check.
 */
package com.mibetec.entity.presenter;

import android.content.Context;

public interface IMainTabPagePresenter {
    /**
     * 获取通讯录列表
     */
    void getFriendList();

    void doAutoLogin(Context context, Boolean isConnect);

    void checkSessionAndConnectRongCloud();

    void logout();

    void getVersionUpdate(String versionCode);


}
