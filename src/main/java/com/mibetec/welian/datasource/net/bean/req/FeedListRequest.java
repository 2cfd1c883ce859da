/*
 * Request parameters for the feed home list, extending ApiParams with Gson-named fields lastid,
 * size and lastpulltime.
 */
package com.mibetec.welian.datasource.net.bean.req;

import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.ApiParams;

/**
 * 动态首页列表的请求
 */
public class FeedListRequest extends ApiParams {
    @SerializedName("lastid")
    public int lastId;
    @SerializedName("size")
    public int size;
    @SerializedName("lastpulltime")
    public long lastPullTime;
}
