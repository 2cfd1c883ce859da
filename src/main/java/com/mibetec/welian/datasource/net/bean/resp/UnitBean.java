/*
 * Holds a unit's id and name; the JSON key name lands in unitName, which getName returns.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 单位（公司）
 */
public class UnitBean extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String unitName;

    public int getId() {
        return id;
    }

    public String getName() {
        return unitName;
    }
}
