package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * BP 的阅读数据
 */
public class DataCountResp extends DataItem {
    @SerializedName("data")
    public DataCountInfo data;
}
