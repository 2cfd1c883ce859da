/*
 * Gson-mapped operating data item whose fields bind to JSON keys through @SerializedName; selected
 * is also read from the JSON rather than held only on the client.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 项目运营数据项
 */
public class BpItem extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("value")
    public String value;
    @SerializedName("selected")
    public boolean selected;
}
