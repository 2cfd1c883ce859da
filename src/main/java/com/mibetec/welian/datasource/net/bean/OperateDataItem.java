/*
 * Gson-mapped operating data item with the same JSON keys as BpItem except selected, pairing a
 * type and title with an id, name and string value.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 运营数据项
 */
public class OperateDataItem extends DataItem {
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
}
