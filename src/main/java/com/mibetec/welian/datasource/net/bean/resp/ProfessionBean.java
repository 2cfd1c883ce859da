/*
 * Position option with an id and a name, read from keys of the same names.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 职位
 */
public class ProfessionBean extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
