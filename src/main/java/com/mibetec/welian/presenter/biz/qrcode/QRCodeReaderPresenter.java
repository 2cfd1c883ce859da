/*
 * Routes each code decoded by the reader screen. handleCode stores the code on the activity and
 * then takes one of three paths. When the screen's mode is not 0, it looks the code up as a ticket
 * and hands the result back. Otherwise it opens an app page or a web page, or looks the text up as
 * a ticket for signing. Two static callbacks finish the lookups: one hands the result back to the
 * activity under a type and closes it, and the other opens the sign or alert page by state and
 * signStatus. Both callbacks call onRequestFinished on the activity in beforeHandle.
 */
package com.mibetec.welian.presenter.biz.qrcode;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import android.text.TextUtils;

import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ApiClient;
import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.activities.CodeAlertActivity;
import com.mibetec.welian.ui.activity.activities.CodeSignActivity;
import com.mibetec.welian.ui.activity.codereader.QRCodeReaderActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BaseActivityPresenter;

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
    public void handleCode(String code) {
        // Stored first because queryTicketForType reads the code from the activity, not from an
        // argument.
        activity.code = code;
        // Null or empty text ends the request without any lookup.
        if (TextUtils.isEmpty(code)) {
            activity.onRequestFinished();
            return;
        }
        // Any non-zero mode skips link handling, so even a web address is looked up as a ticket.
        if (activity.mode != 0) {
            queryTicketForType(activity.type);
            return;
        }
        if (LinksJumpUtil.startNativePage(activity, code)) {
            activity.finish();
        } else if (code.toLowerCase().startsWith("http://") || code.toLowerCase().startsWith("https://")) {
            WebDetailActivity.jumpToCurrentPage(activity, code);
            activity.finish();
        } else {
            lookUpTicket(code);
        }
    }

    /**
     * Looks up the ticket of the last code and hands it back under the given type.
     */
    public void queryTicketForType(int type) {
        // Relies on activity.code set by handleCode; if called before it, the lookup uses whatever
        // code is stored.
        apiClient.getTicketInfo(activity.code, new TicketResultCallback(this, type));
    }

    /**
     * Looks up a ticket number and opens the sign or the alert page for it.
     */
    private void lookUpTicket(String string) {
        apiClient.getTicketInfo(string, new SignTicketCallback(this, string));
    }

    static class SignTicketCallback extends NetCallback<ApiResponse<ActivitySignResult>> {
        final QRCodeReaderPresenter presenter;
        /**
         * Ticket text passed on to whichever page is opened.
         */
        final String code;

        SignTicketCallback(QRCodeReaderPresenter arg1, String val) {
            super();
            this.presenter = arg1;
            this.code = val;
        }

        @Override
        public boolean interceptSuccess(int code, int originCode, int originHttpCode, ApiResponse<ActivitySignResult> originData, ResponseInfo responseInfo) {
            if (originData.data != null) {
                // Only states -1 and 0 open a page; any other state opens nothing but still
                // returns true.
                switch (originData.data.state) {
                    case -1: {
                        // State -1 goes to the alert page, which then shows its verify view.
                        CodeAlertActivity.jumpToCodeSign(this.presenter.activity, this.code, originData.data);
                        break;
                    }
                    case 0: {
                        switch (originData.data.signStatus) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            // Statuses 0 to 4 open the sign page; any other status goes to the
                            // alert page, which shows the query view or an error.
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

            // False is returned only when the response carries no data.
            return false;
        }

        @Override
        public void beforeHandle() {
            // Tells the activity the request is over, whatever the outcome.
            this.presenter.activity.onRequestFinished();
        }
    }

    static class TicketResultCallback extends NetCallback<ApiResponse<ActivitySignResult>> {
        final QRCodeReaderPresenter presenter;
        final int type;

        TicketResultCallback(QRCodeReaderPresenter arg1, int val) {
            super();
            this.presenter = arg1;
            this.type = val;
        }

        @Override
        public boolean interceptSuccess(int code, int originCode, int originHttpCode, ApiResponse<ActivitySignResult> originData, ResponseInfo responseInfo) {
            // Without data the activity stays open and false is returned.
            if (originData.data != null) {
                (this.presenter.activity).setSignResult(this.type, originData.data);
                (this.presenter.activity).finish();
                return true;
            }

            return false;
        }

        @Override
        public void beforeHandle() {
            this.presenter.activity.onRequestFinished();
        }
    }
}
