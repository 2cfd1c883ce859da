/*
 * Serves a connect conversation screen bound at construction to one conversation id.
 * loadConversation fills the investor header from the connect info. leaveConversation closes the
 * screen once the server accepts. setSilentMode reports the new reminder state back to the
 * activity. The load and leave calls show a loading state that onFinish hides after either success
 * or failure.
 */
package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ConnectApi;
import com.mibetec.welian.datasource.net.bean.resp.ConnectResponse;
import com.mibetec.welian.ui.activity.project.ProjectConnectActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Loads a project connect conversation and carries out the options menu: leave it, or switch its
 * message reminders off and on.
 */
public class ProjectConnectActivityPresenter extends BasePresenter<ProjectConnectActivity> {

    private ConnectApi connectApi = new ConnectApi();
    private int conversationId;

    public ProjectConnectActivityPresenter(ProjectConnectActivity activity, int conversationId) {
        super(activity);
        this.conversationId = conversationId;
    }

    public void loadConversation() {
        activity.showLoading();
        connectApi.getConnectInfo(conversationId, new NetCallback<ApiResponse<ConnectResponse>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, ApiResponse<ConnectResponse> response, ResponseInfo info) {
                // A response without data leaves the header as it is, and loading still ends in
                // onFinish.
                if (response != null && response.data != null) {
                    activity.showInvestorTop(response.data);
                }
                return true;
            }

            @Override
            public void onFinish() {
                activity.hideLoading();
            }
        });
    }

    public void leaveConversation() {
        activity.showLoading();
        connectApi.leaveConversation(conversationId, new NetCallback<SimpleResponse>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, SimpleResponse response, ResponseInfo info) {
                ToastUtils.showToast("已退出对接");
                // The activity is finished only after the server accepts, so a failure keeps the
                // screen open.
                activity.finish();
                return true;
            }

            @Override
            public void onFinish() {
                activity.hideLoading();
            }
        });
    }

    /**
     * Uses the conversation id from its argument, not the field, and shows no loading state. A
     * silent value of 1 reaches the activity as true and any other value as false, and only after
     * a successful response.
     */
    public void setSilentMode(int conversationId, final int silent) {
        connectApi.setSilent(conversationId, silent, new NetCallback<SimpleResponse>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, SimpleResponse response, ResponseInfo info) {
                activity.onSilentModeSet(silent == 1);
                return true;
            }
        });
    }
}
