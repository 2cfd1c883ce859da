/*
 * Contract for the code-login screen: read arguments, confirm login, validate the code and release
 * on exit.
 */
package com.mibetec.entity.presenter.ui.discovery;

import android.os.Bundle;

public interface ICodeLoginPresenter {

    void getArgsFromPrePage(Bundle data);

    void clickLoginBtn();

    void validateqrCode();

    void releaseMySource();
}
