/*
 * Phone login view that navigates to the main page or the forgotten-password page.
 */
package com.mibetec.entity.iview.ui.account;

import com.mibetec.entity.iview.IBaseView;

public interface IMobileLoginView extends IBaseView {
    void jumpToMainPage(boolean debuggable);
    void jumpToForgetPwd();
}
