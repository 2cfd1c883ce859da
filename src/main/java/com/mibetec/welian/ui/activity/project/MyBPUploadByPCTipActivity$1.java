package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.BPUploadResp;
import com.pelroren.entity.eventbus.ProjectBPEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

import de.greenrobot.event.EventBus;

/**
 * Network callback for the upload request: shows where to upload and announces the new BP
 * record.
 */
class MyBPUploadByPCTipActivity$1 extends NetCallback<ApiResponse<BPUploadResp>> {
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

    @Override
    public boolean onResponse(int paramInt1, int paramInt2, int paramInt3, ApiResponse<BPUploadResp> paramApiResponse, ResponseInfo paramResponseInfo) {
        if (paramApiResponse != null && paramApiResponse.data != null) {
            BPUploadResp resp = paramApiResponse.data;
            activity.showUploadInfo(resp);
            // The new BP record joins the BP lists at once; its file arrives from the computer.
            if (resp.bp != null) {
                EventBus.getDefault().post(new ProjectBPEventBusEntity(ProjectBPEventBusEntity.BPOperateType.Add, resp.bp, resp.bp.bpId));
            }
        }
        return true;
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

}
