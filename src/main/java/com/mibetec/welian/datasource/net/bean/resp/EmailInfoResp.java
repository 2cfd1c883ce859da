package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 邮箱信息
 */
public class EmailInfoResp extends DataItem {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
}
