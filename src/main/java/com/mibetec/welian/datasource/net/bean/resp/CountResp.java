/*
 * Project and investor counts, with unreadTime kept as the string the server sends rather than a
 * number.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 数量
 */
public class CountResp extends DataItem {
    @SerializedName("projectcount")
    public int projectCount;
    @SerializedName("investorcount")
    public int investorCount;
    @SerializedName("unreadtime")
    public String unreadTime;
}
