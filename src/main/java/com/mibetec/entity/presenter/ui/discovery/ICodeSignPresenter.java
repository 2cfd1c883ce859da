/*
 * Contract for the code sign-in screen: read arguments, open the activity and submit the sign-in.
 */
package com.mibetec.entity.presenter.ui.discovery;

import android.os.Bundle;

public interface ICodeSignPresenter {
    void getArgsFromPrePage(Bundle data);

    void activityClick();

    void signBtnClick();
}
