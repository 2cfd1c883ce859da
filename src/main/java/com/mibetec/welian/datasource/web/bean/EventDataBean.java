/*
 * Carries a page event's name and data string, plus a result of any type; Gson reads result back
 * as a map, list or plain value.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 网页的事件数据
 */
public class EventDataBean extends DataItem {
    @SerializedName("event")
    public String event;
    @SerializedName("data")
    public String data;
    @SerializedName("result")
    public Object result;
}
