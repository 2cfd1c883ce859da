package com.mibetec.entity.model;

import com.mibetec.welian.callback.ResponseCallback;

/**
 * Dynamic info; the unread count is both returned directly and passed to a callback.
 */
public interface IGetDynamicInfoModel {
    //获取数据
    public void getDisplayData(ResponseCallback responseCallback);
    //从数据库获取未读的数量
    public int getUnreadDynamicCountFromPreference(ResponseCallback responseCallback);
    //从网络获取未读的数量
    public void getUnreadDynamicCountFromNet(int timeBegin, ResponseCallback responseCallback);
}
