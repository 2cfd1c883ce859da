/*
 * Callbacks through which the QR reader presenter drives its screen: each jump method opens one
 * destination, the two sign-page methods receive a check-in result, and showContent displays the
 * scanned text from the arguments.
 */
package com.mibetec.welian.activity.codereader;

import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.entity.iview.IBaseView;

/**
 * Description : 二维码扫描界面的界面UI展示处理接口
 */

public interface IQRCodeReaderView extends IBaseView {

    void jumpToDynamicDetailPage(int prase);

    void jumpToSignPageWhenSponsorScan(String tickNo, SignUserResultEntity object);

    void jumpToSignPageWhenUserScan(int actId, SignUserResultEntity object);

    void jumpToWebPage(String data);

    /**
     * The presenter passes the login code's fourth path segment here without URI or Base64
     * decoding.
     */
    void jumpToLoginPage(String s);

    void jumpToActivityDetailPage(int parse);

    void jumpToGroupChatPage(String value, String text);

    void jumpToUserDetailPage(int parse);

    void jumpToEntrepreneurTopicDetailPage(String data);

    void jumpToCircleDetailPage(int prase);

    void jumpToProjectDetailPage(int test);

    /**
     * 显示扫描的内容
     */
    void showContent(String data);
}
