/*
 * Gson-mapped tag with an id and a name, the same JSON shape as LabelItem.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 标签
 */
public class TagInfo extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
