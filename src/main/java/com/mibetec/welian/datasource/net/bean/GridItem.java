/*
 * Gson-mapped grid cell with an id, a name and an icon address.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 九宫格中的一项（投资案例）
 */
public class GridItem extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    /**
     * The JSON key logo fills iconUrl, so the field name differs from the server key.
     */
    @SerializedName("logo")
    public String iconUrl;
}
