/*
 * One request both sends the BP and catches up on the conversation. sendBp carries the
 * conversation id and lastId, and the messages it returns go to onBpListLoaded. On failure, the
 * server's message goes to onSendError instead. The caller supplies both ids on each call, since
 * this presenter keeps no state besides the api.
 */
package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ConnectApi;
import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import com.mibetec.welian.ui.fragment.project.ProjectConnectEntrepreneursTopFragment;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BasePresenter;

/**
 * Sends the project's BP into the conversation; the server answers with the messages after
 * lastId, the BP message among them.
 */
public class ProjectConnectEntrepreneurTopPresenter extends BasePresenter<ProjectConnectEntrepreneursTopFragment> {

    private ConnectApi connectApi = new ConnectApi();

    public ProjectConnectEntrepreneurTopPresenter(ProjectConnectEntrepreneursTopFragment fragment) {
        super(fragment);
    }

    public void loadTopEntrepreneurs(int conversationId, int lastId) {
        connectApi.sendBp(conversationId, lastId, new NetCallback<ApiResponse<ArrayList<ChatMessage>>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, ApiResponse<ArrayList<ChatMessage>> response, ResponseInfo info) {
                // A missing response or missing data gives the view an empty list, so
                // onBpListLoaded runs on every success.
                view.onBpListLoaded(response == null || response.data == null ? new ArrayList<ChatMessage>() : response.data);
                return true;
            }

            @Override
            public boolean onError(int code, String message, ResponseInfo info) {
                // Passes on the error text as received, with no fallback for a missing message.
                view.onSendError(message);
                return true;
            }
        });
    }
}
