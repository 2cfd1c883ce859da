package com.mibetec.entity.model.impl;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.CircleMsgResult;
import com.mibetec.entity.model.IMsgModel;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ProjectOrderApi;
import com.mibetec.welian.net.RequestCallback;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;

public class MsgModelImpl implements IMsgModel {
    @Override
    public void findFriendMsg(int pageNum, int pageSize, final ResponseCallback callback) {
    }

    @Override
    public void deleteMsg(int id, final ResponseCallback callback) {
        ApiRequest<String> request = ProjectOrderApi.MsgRequests.deleteThirdMsg(id);

        if (request != null) {
            RequestManager.getInstance().executeRequest("/server/msg/deleteThirdMsg", new RequestCallback() {
                @Override
                public <T> void onSuccess(ApiRequest<T> request, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }

    @Override
    public void deleteCircleMsg(final ResponseCallback callback) {
        final ApiRequest<String> request = ProjectOrderApi.MsgRequests.deleteCircleMsg();

        if (request != null) {
            RequestManager.getInstance().executeRequest(ProjectOrderApi.ServerAction.SERVER_MSG_DELETECIRCLEMSG.path, new RequestCallback() {
                @Override
                public <T> void onSuccess(ApiRequest<T> request, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }

    @Override
    public void findCircleMsg(int page, int size, final ResponseCallback callback) {
        ApiRequest<CircleMsgResult> request = ProjectOrderApi.MsgRequests.findCircleMsg(page, size);

        if (request != null) {
            RequestManager.getInstance().executeRequest("/server/msg/findCircleMsg", new RequestCallback() {
                @Override
                public <T> void onSuccess(ApiRequest<T> request, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }
}
