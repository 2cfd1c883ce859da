/*
 * Declares the actions of a phone change page: reading arguments from a Bundle, reporting a type,
 * taking a Context, sending a code and submitting phone numbers.
 */
package com.mibetec.entity.presenter.ui.me;

import android.content.Context;
import android.os.Bundle;

public interface IPhoneChangePresenter {

    void getDataFromArgs(Bundle bundle);

    int getType();

    void setContext(Context context);

    void clickSendCode(String oldPhone, int type);

    void clickBindBtn(String phone);

    void clickSubmit(String phone, String jsonPhone, String oldPhone);
}
