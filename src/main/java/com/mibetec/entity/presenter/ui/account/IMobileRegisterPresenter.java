/*
 * Contract for phone registration: send a code for a mobile and type, bind the number, or submit
 * mobile, code and password.
 */
package com.mibetec.entity.presenter.ui.account;

import android.content.Context;
import android.os.Bundle;

public interface IMobileRegisterPresenter {
    void clickSendCode(String mobile, int type);

    void clickBindBtn(String mobile, String code, Context context);

    void clickSubmit(String mobile, String code, String pwd, Context context);

    /**
     * Reads starting values from the screen's argument Bundle.
     */
    void getDataFromArgs(Bundle bundle);

    void setContext(Context context);
}
