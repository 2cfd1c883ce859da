/*
 * Alert view built around a sign-up result. It prompts for authorization, a message or WeChat,
 * binds the result, and opens event detail either by id alone or with a code, message and result.
 */
package com.mibetec.entity.iview.ui.activity;

import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.iview.IBaseView;

public interface ICodeAlertView extends IBaseView {
    void showAuth();
    void showAlert(String msg);
    void showWeChat();
    void jumpToActivityDetail(int activityId);
    void bindData(SignUserResultEntity signUserResultEntity);
    void jumpToSignActivityDetail(int code,String msg,SignUserResultEntity signUserResultEntity);
}
