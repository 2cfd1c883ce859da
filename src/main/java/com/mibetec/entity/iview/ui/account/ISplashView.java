/*
 * Startup view. It shows optional or forced update dialogs and system or error messages, and
 * routes to a web detail, the main page or the login choice page.
 */
package com.mibetec.entity.iview.ui.account;

import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.IBaseView;

public interface ISplashView extends IBaseView {
    /**
     * Only the optional update carries an APK URL and the user info; the forced variant takes just
     * the version and the change description.
     */
    void showTipUpdateDialog(String version, String changesDesc, String newApkUrl, UserInfo userInfo);
    void showMustUpdateDialog(String version, String changesDesc);
    void showMsgDialog(String systemMessage);
    void showErrorDialog(String errorMessage);
    void jumpToWebDetail(String msgUri,String msg);
    void jumpToMainPage(boolean showGuide,boolean debuggable);
    void jumpToChooseLoginPage();
}
