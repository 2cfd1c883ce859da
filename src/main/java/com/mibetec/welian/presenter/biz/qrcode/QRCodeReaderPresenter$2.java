package com.mibetec.welian.presenter.biz.qrcode;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Hands the lookup result back under the given type and closes the reader.
 */
class QRCodeReaderPresenter$2 extends NetCallback<ApiResponse<ActivitySignResult>> {
    final QRCodeReaderPresenter presenter;
    final int type;

    QRCodeReaderPresenter$2(QRCodeReaderPresenter arg1, int val) {
        super();
        this.presenter = arg1;
        this.type = val;
    }

    @Override
    public boolean a(int code, int originCode, int originHttpCode, ApiResponse<ActivitySignResult> originData, ResponseInfo responseInfo) {
        // Without data nothing is set, the activity stays open and false is returned.
        if (originData.data != null) {
            (this.presenter.activity).setSignResult(this.type, originData.data);
            (this.presenter.activity).finish();
            return true;
        }

        return false;
    }

    @Override
    public void a() {
        this.presenter.activity.onRequestFinished();
    }
}
