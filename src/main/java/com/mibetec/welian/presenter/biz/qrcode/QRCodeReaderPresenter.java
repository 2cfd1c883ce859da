package com.mibetec.welian.presenter.biz.qrcode;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.api.ApiClient;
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

    public native void a(String code);

    public native void a(int type);

    private native void b(String string);
}
