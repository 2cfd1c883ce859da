/*
 * Contract for the code-alert screen: read launch arguments, open the activity, start WeChat
 * authorization, submit a WeChat number and exchange an authorization code.
 */
package com.mibetec.entity.presenter.ui.discovery;

import android.os.Bundle;

import com.mibetec.welian.ThirdPartyUtil;

public interface ICodeAlertPresenter {
    void getArgsFromPrePage(Bundle data);

    void activityClick();

    void weChatAuthClick(ThirdPartyUtil sActivityHelper);

    void authClick(String weChatNo);

    void getWeChatInfoByCode(String code);
}
