/*
 * Declares unread dynamic counting. getUnreadDynamicCountFromPreference returns an int directly
 * yet also takes a callback, while the network variant counts from a timeBegin value.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IGetDynamicInfoModel {
    //获取数据
    public void getDisplayData(OnNetResponseCallback responseCallback);
    //从数据库获取未读的数量
    public int getUnreadDynamicCountFromPreference(OnNetResponseCallback responseCallback);
    //从网络获取未读的数量
    public void getUnreadDynamicCountFromNet(int timeBegin, OnNetResponseCallback responseCallback);
}
