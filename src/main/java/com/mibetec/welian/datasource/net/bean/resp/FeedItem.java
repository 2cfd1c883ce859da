/*
 * List item holding an int type code and its payload as a raw data string.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 反馈列表中的一项
 */
public class FeedItem extends DataItem {
    @SerializedName("type")
    public int type;
    @SerializedName("data")
    public String data;
}
