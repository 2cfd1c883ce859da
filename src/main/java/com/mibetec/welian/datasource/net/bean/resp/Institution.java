/*
 * Investing institution; the JSON key name is read into institutionName.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 投资方
 */
public class Institution extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String institutionName;
}
