package com.mibetec.entity.model.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.database.SystemPushMsgDao;
import com.mibetec.entity.model.ISystemPushMsgModel;
import com.mibetec.welian.client.OnNetResponseCallback;

public class SystemPushMsgModelIml implements ISystemPushMsgModel {
    @Override
    public void getSystemPushMsgFromDB(int type, OnNetResponseCallback callback) {
        callback.onSuccess(SystemPushMsgDao.getMsgsByType(type));
    }

    @Override
    public void getSystemPushMsgFromDB(int userInfo, String from, int page, OnNetResponseCallback callback) {
        callback.onSuccess(SystemPushMsgDao.getMsgs(userInfo, from, page));
    }

    @Override
    public void updateReadStatusById(int systemMsgId) {
        SystemPushMsgDao.updateReadStatus(systemMsgId, MyApplication.getInstance().getUserId());
    }
}
