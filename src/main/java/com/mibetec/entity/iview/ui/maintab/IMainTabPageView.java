package com.mibetec.entity.iview.ui.maintab;

import com.mibetec.entity.iview.IBaseView;

/**
 * MainTabPage视图
 */
public interface IMainTabPageView extends IBaseView {

    /***************显示提示更新的对话框*****************/
    void showTipUpdateDialog(String remoteVersion, String showTxtContent);

    /****************显示强制更新的对话框*****************/
    void showMustUpdateDialog(String remoteVersion, String showTxtContent);

    /*************显示其他地方登录的对话框****************/
    void showLoginAtOtherTipDialog();

    /******************连接融云*****************/
    void connectRongCloud();

    /**
     * 获取好友信息
     * */
    void getFriendListInfo();

}
