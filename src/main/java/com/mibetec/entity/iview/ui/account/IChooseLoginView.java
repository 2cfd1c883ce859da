/*
 * Login choice view that routes to WeChat login, phone login, registration, WeChat-based
 * registration with an open id, or the main page.
 */
package com.mibetec.entity.iview.ui.account;

import com.mibetec.entity.iview.IBaseView;

public interface IChooseLoginView extends IBaseView {

    void jumpToWeChatLogin();
    void jumpToMain(boolean debuggable);
    void jumpToRegister();
    void jumpToLogin();
    void jumpToWxRegister(String wxOpenId);
}
