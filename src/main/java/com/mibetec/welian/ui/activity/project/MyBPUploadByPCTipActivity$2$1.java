package com.mibetec.welian.ui.activity.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.EmailInfoResp;
import com.mibetec.welian.util.UriUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Callback for the email-info request, reaching the activity through its outer click listener.
 */
class MyBPUploadByPCTipActivity$2$1 extends NetCallback<ApiResponse<EmailInfoResp>> {
    final MyBPUploadByPCTipActivity$2 listener;

    MyBPUploadByPCTipActivity$2$1(MyBPUploadByPCTipActivity$2 param2) {
        listener = param2;
    }

    @Override
    public boolean onResponse(int paramInt1, int paramInt2, int paramInt3, ApiResponse<EmailInfoResp> paramApiResponse, ResponseInfo paramResponseInfo) {
        // The mail screen opens only when both the response and its data are present. Otherwise
        // nothing happens, but true is still returned.
        if ((paramApiResponse != null) && (paramApiResponse.data != null))
            UriUtils.jumpToEmail(this.listener.activity, this.listener.activity.emailInput.getText().toString().trim(), paramApiResponse.data.url, paramApiResponse.data.name);
        return true;
    }

    @Override
    public void onFinish() {
        // Loading is hidden here rather than in onResponse, so it is also cleared when the
        // response has no data.
        this.listener.activity.hideLoading();
    }
}
