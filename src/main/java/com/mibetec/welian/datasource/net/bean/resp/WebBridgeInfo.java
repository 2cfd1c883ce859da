/*
 * Holds what a web page reports about a project: author, description, read count, logo and name,
 * reached through WebBridgeDataResp.data.info.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 网页中的项目信息
 */
public class WebBridgeInfo extends DataItem {
    @SerializedName("author")
    public String author;
    @SerializedName("desc")
    public String desc;
    @SerializedName("readcount")
    public int readCount;
    @SerializedName("logo")
    public String logo;
    @SerializedName("name")
    public String name;
}
