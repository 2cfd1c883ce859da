/*
 * Handles message operations by getting prebuilt requests from DiscoveryApi.MsgModel and posting
 * them with HttpApi.post2. Each method wraps the caller's OnNetResponseCallback in a
 * LoadDataHandler that forwards the result or error unchanged and ignores the Request argument it
 * is given. When the factory returns null, the method returns without posting anything and without
 * calling the callback. No state is shared between calls.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.CircleMsgResult;
import com.mibetec.entity.model.IMsgModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

public class MsgModelImpl implements IMsgModel {
    @Override
    public void findFriendMsg(int pageNum, int pageSize, final OnNetResponseCallback callback) {
    }

    @Override
    public void deleteMsg(int id, final OnNetResponseCallback callback) {
        Request<String> request = DiscoveryApi.MsgModel.msgDelete(id);

        // A null request ends the call here, and neither onSuccess nor onFailure is called.
        if (request != null) {
            // The path is a literal here, and the request itself is built from the id inside
            // DiscoveryApi.MsgModel.msgDelete.
            HttpApi.getInstance().post2("/server/msg/deleteThirdMsg", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }

    @Override
    public void deleteCircleMsg(final OnNetResponseCallback callback) {
        // This request takes no arguments, so the call carries only what deleteCircleMsg puts into
        // it.
        final Request<String> request = DiscoveryApi.MsgModel.deleteCircleMsg();

        if (request != null) {
            // The path comes from the DiscoveryApi constant rather than a literal string.
            HttpApi.getInstance().post2(DiscoveryApi.MsgModel.SERVER_MSG_DELETECIRCLEMSG, new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }

    @Override
    public void findCircleMsg(int page, int size, final OnNetResponseCallback callback) {
        // page and size are only passed to the factory, and the result object reaches the callback
        // in whatever form the request's type produced.
        Request<CircleMsgResult> request = DiscoveryApi.MsgModel.msgFindCircle(page, size);

        if (request != null) {
            HttpApi.getInstance().post2("/server/msg/findCircleMsg", new LoadDataHandler() {
                @Override
                public <T> void onSuccess(Request<T> request, Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                    callback.onFailure(error);
                }
            }, request, true);
        }
    }
}
