/*
 * Named group of BpItem options with a type code and an order value; DataTypeListResp nests these
 * under the key groups.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.BpItem;
import java.util.ArrayList;

/**
 * 数据类型的分组
 */
public class DataTypeGroup extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;
    @SerializedName("order")
    public int order;
    @SerializedName("items")
    public ArrayList<BpItem> items;
}
