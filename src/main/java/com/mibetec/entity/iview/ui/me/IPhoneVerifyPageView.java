package com.mibetec.entity.iview.ui.me;

import com.mibetec.entity.iview.IBaseView;

/**
 * 手机验证的视图接口
 */
public interface IPhoneVerifyPageView extends IBaseView {

    /*****************设置顶部的提示信息********************/
    void showTopTip(String mobileNumber);

    /******************显示顶部的提示*****************/
    void showTopTip(int titleLabelRes);

    /******************显示手机号码**********************/
    void showMobileNumber(String mobileNumber);

    /***************显示验证码*******************/
    void showVerifyCode(String verifyCode);

    /***************设置发送按钮和等待显示*****************/
    void setSureButtonText(String sureButtonText);

    /*****************发送成功，开始验证码倒计时******************/
    void startTimeCount();
}
