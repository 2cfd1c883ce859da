/*
 * Actions for the login chooser screen: password login, registration, WeChat login, and requesting
 * a token from a code.
 */
package com.mibetec.entity.presenter.ui.account;

import android.content.Context;

public interface IChooseLoginPresenter {
    void clickLogin();

    void clickRegister();

    void clickWeChatLogin();

    void setContext(Context context);

    void httpRequestToken(String code, Context context);
}
