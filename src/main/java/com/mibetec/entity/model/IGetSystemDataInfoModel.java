/*
 * Declares a contacts read that takes an Android ContentResolver, so the caller supplies the
 * resolver to query.
 */
package com.mibetec.entity.model;

import android.content.ContentResolver;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IGetSystemDataInfoModel {
    //获取系统中通讯录信息
    public void getContactsData(ContentResolver contentResolver, OnNetResponseCallback responseCallback);
}
