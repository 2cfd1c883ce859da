package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.BPUploadResp;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * Network callback for the upload request. Both onResponse overloads and onFinish are native.
 */
class MyBPUploadByPCTipActivity$1 extends NetCallback {
    final MyBPUploadByPCTipActivity activity;

    // Registers the hot-fixed bodies of the native methods below
    static {
        fixHelper.fixfunchotfix(new int[]{2896, 2897, 2898});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    MyBPUploadByPCTipActivity$1(MyBPUploadByPCTipActivity paramMyBPUploadByPCTipActivity) {
        activity = paramMyBPUploadByPCTipActivity;
    }

    /**
     * This overload overrides NetCallback. The ApiResponse<BPUploadResp> overload below is a
     * separate method with the same name.
     */
    @Override
    public native boolean onResponse(int paramInt1, int paramInt2, int paramInt3, ParsedResponse paramParsedResponse, ResponseInfo paramResponseInfo);

    public native boolean onResponse(int paramInt1, int paramInt2, int paramInt3, ApiResponse<BPUploadResp> paramApiResponse, ResponseInfo paramResponseInfo);

    @Override
    public native void onFinish();

}
