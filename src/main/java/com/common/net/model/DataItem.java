package com.common.net.model;

import com.common.bean.ResponseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 列表中的一条数据
 */
public class DataItem extends ResponseInfo {
    /** The item's link (opened by BaseHistorySearchFragment). */
    @SerializedName("link")
    public String link;
}
