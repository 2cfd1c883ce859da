package com.mibetec.welian.presenter.biz.qrcode;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import android.text.TextUtils;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.net.api.ApiClient;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.codereader.QRCodeReaderActivity;

import org.jalvedex.selfui.presenter.BaseActivityPresenter;

/**
 * Presenter for the QR reader screen. Besides its host activity it holds only an ApiClient.
 */
public class QRCodeReaderPresenter extends BaseActivityPresenter<QRCodeReaderActivity> {

    private ApiClient apiClient = new ApiClient();

    // native 方法由 fixHelper 提供实现
    static {
        fixHelper.fixfunchotfix(new int[]{21, 22, 23});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public QRCodeReaderPresenter(QRCodeReaderActivity host) {
        super(host);
    }

    /**
     * Handles a decoded text. A scan asked for by a web page looks the ticket up for it. Otherwise
     * an app link opens its page, a web address opens in the browser screen and the reader closes;
     * any other text is taken as a ticket number and looked up for signing.
     */
    public void a(String code) {
        activity.code = code;
        if (TextUtils.isEmpty(code)) {
            activity.onRequestFinished();
            return;
        }
        if (activity.mode != 0) {
            a(activity.type);
            return;
        }
        if (LinksJumpUtil.startNativePage(activity, code)) {
            activity.finish();
        } else if (code.toLowerCase().startsWith("http://") || code.toLowerCase().startsWith("https://")) {
            WebDetailActivity.jumpToCurrentPage(activity, code);
            activity.finish();
        } else {
            b(code);
        }
    }

    /**
     * Looks up the ticket of the last code and hands it back under the given type.
     */
    public void a(int type) {
        apiClient.getTicketInfo(activity.code, new QRCodeReaderPresenter$2(this, type));
    }

    /**
     * Looks up a ticket number and opens the sign or the alert page for it.
     */
    private void b(String string) {
        apiClient.getTicketInfo(string, new QRCodeReaderPresenter$1(this, string));
    }
}
