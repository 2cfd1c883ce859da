/*
 * Wraps a WebBridgeInfo under the info key; WebBridgeDataResp wraps this class under data.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 网页传来的数据
 */
public class WebBridgeData extends DataItem {
    @SerializedName("info")
    public WebBridgeInfo info;
}
