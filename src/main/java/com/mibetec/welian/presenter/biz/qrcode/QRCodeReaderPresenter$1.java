package com.mibetec.welian.presenter.biz.qrcode;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;
import com.mibetec.welian.ui.activity.activities.CodeAlertActivity;
import com.mibetec.welian.ui.activity.activities.CodeSignActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Routes a ticket lookup to the sign page or the alert page and passes on the scanned code and the
 * result.
 */
class QRCodeReaderPresenter$1 extends NetCallback<ApiResponse<ActivitySignResult>> {
    final QRCodeReaderPresenter presenter;
    final String code;

    QRCodeReaderPresenter$1(QRCodeReaderPresenter arg1, String val) {
        super();
        this.presenter = arg1;
        this.code = val;
    }

    @Override
    public boolean a(int code, int originCode, int originHttpCode, ApiResponse<ActivitySignResult> originData, ResponseInfo responseInfo) {
        if (originData.data != null) {
            // State -1 always goes to the alert page. Any state other than -1 or 0 opens nothing
            // but still returns true.
            switch (originData.data.state) {
                case -1: {
                    CodeAlertActivity.jumpToCodeSign(this.presenter.activity, this.code, originData.data);
                    break;
                }
                case 0: {
                    // Statuses 0 to 4 go to the sign page. Every other status, including
                    // negatives, goes to the alert page.
                    switch (originData.data.signStatus) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            CodeSignActivity.jumpToCodeSign(this.presenter.activity, this.code, originData.data);
                            break;
                        }
                        default: {
                            CodeAlertActivity.jumpToCodeSign(this.presenter.activity, this.code, originData.data);
                            break;
                        }
                    }
                    break;
                }
            }

            return true;
        }

        // A response with no data opens nothing and returns false.
        return false;
    }

    @Override
    public void a() {
        // Tells the host activity the request has finished, separately from any routing above.
        this.presenter.activity.onRequestFinished();
    }
}
