/*
 * Reads system push messages from the local database through SystemPushMsgController and passes
 * them to callback.onSuccess synchronously on the calling thread; onFailure is never called. A
 * message can also be marked as read for the current user.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.SystemPushMsgController;
import com.mibetec.entity.model.ISystemPushMsgModel;
import com.mibetec.welian.client.OnNetResponseCallback;

public class SystemPushMsgModelIml implements ISystemPushMsgModel {
    @Override
    public void getSystemPushMsgFromDB(int type, OnNetResponseCallback callback) {
        // The int named type is passed as the only argument to queryAllByUserId.
        callback.onSuccess(SystemPushMsgController.queryAllByUserId(type));
    }

    @Override
    public void getSystemPushMsgFromDB(int userInfo, String from, int page, OnNetResponseCallback callback) {
        // userInfo, from and page go unchanged to queryPageByUserId.
        callback.onSuccess(SystemPushMsgController.queryPageByUserId(userInfo, from, page));
    }

    @Override
    public void updateReadStatusById(int systemMsgId) {
        // Read status is keyed by both the message id and the current user's id.
        SystemPushMsgController.updateRead(systemMsgId, MyApplication.getInstance().getUserId());
    }
}
