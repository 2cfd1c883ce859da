/*
 * Contract for mobile-number password login, setting the context, and handling forgotten
 * passwords.
 */
package com.mibetec.entity.presenter.ui.account;

import android.content.Context;

public interface IMobileLoginPresenter {

    void clickLogin(Context context, String mobile, String pwd);

    void setContext(Context context);

    void clickForgetPwd();
}
