/*
 * Declares the QR reader screen's presenter: turn scanned text into navigation or a check-in, run
 * the two check-in requests, and pass screen arguments to the view.
 */
package com.mibetec.welian.activity.codereader;

import android.content.Context;
import android.os.Bundle;

/**
 * Description : 二维码阅读器界面的业务Presenter
 */

public interface IQRCodeReaderPresenter {

    void parserQRCodeResult(Context context, String result);

    /**
     * 用户扫描主办方二维码进行签到
     */
    void userSignByScanTheCodeOfSponsor(int actId);

    /**
     * 主办方扫描用户二维码进行签到
     */
    void sponsorSignByScanTheCodeOfUser(String ticketNO);

    void getDataFromIntent(Bundle arguments);
}
