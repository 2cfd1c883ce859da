/*
 * Tag on a financing round: id, display text and a url, listed under tags in FinancingHistory.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 融资标签
 */
public class FinancingTag extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("text")
    public String text;
    @SerializedName("url")
    public String url;
}
