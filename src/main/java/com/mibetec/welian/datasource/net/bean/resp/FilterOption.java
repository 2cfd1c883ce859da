/*
 * Filter choice with name, label and value strings; checked has no SerializedName, so no response
 * key sets it.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 筛选项
 */
public class FilterOption extends DataItem {
    @SerializedName("name")
    public String name;
    @SerializedName("label")
    public String label;
    @SerializedName("value")
    public String value;
    public boolean checked;
}
