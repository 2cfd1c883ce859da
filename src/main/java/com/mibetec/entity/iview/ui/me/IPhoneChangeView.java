package com.mibetec.entity.iview.ui.me;

import com.mibetec.entity.iview.IBaseView;

/**
 * 手机更换视图接口（修改密码 & 修改手机号码）
 */
public interface IPhoneChangeView extends IBaseView {
    /*****************初始化顶部的Title*****************/
    void initTopTitleView(int titleLabelRes);

    /******************显示修改密码的视图*******************/
    void showChangePwdViews();

    /*******************显示修改手机号码的视图*****************/
    void showChangePhoneViews();

    /******************重置发送按钮*****************/
    void resetSendBtn();

    /****************绑定已经存在的手机号码*****************/
    void showBindMobileDialog(String msg, String sub_msg, String mobileNumber);

}
