/*
 * Phone registration view. It sets its title from a resource id, shows a bind-mobile dialog with
 * caller-supplied button labels, and can reset its send button.
 */
package com.mibetec.entity.iview.ui.account;

import com.mibetec.entity.iview.IBaseView;

public interface IMobileRegisterView extends IBaseView {
    void initTopTitleView(int titleResId);
    void jumpToLoginPage();
    void jumpToMain(boolean debuggable);
    void showBindMobileDialog(String mobileNum,String title,String positiveBtnName,String negativeBtnName);
    void resetSendBtn();
}
