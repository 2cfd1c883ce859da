package com.mibetec.entity.iview.ui.me;

import com.mibetec.entity.iview.IBaseView;

/**
 * 设置页面的视图接口
 */
public interface ISettingPageView extends IBaseView {

    /*****************跳转到隐私信息界面**************************/
    void jumpToPriInfoPage();

    /****************跳转到给我们评分界面*********************/
    void jumpToGiveMeRangePage();

    /**************弹出退出对话框***********************/
    void showLogoutDialog();

    /*******************弹出更新对话框*****************/
    void showUpdateDialog(String updateContent, String version);

    /*****************跳转到关于我们界面***************************/
    void jumpToAboutWelianPage();

    /***************弹出分享到微信的对话框*************************/
    void showShareToWechatDialog();
}
