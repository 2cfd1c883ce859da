package com.mibetec.entity.model;

import android.content.ContentResolver;

import com.mibetec.welian.callback.ResponseCallback;

/**
 * Reads device contacts through the supplied ContentResolver.
 */
public interface IGetSystemDataInfoModel {
    //获取系统中通讯录信息
    public void getContactsData(ContentResolver contentResolver, ResponseCallback responseCallback);
}
