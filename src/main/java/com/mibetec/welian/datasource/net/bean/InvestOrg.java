/*
 * Gson-mapped investment institution with id, name and logo, plus investorName read from the key
 * investorname.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 投资机构
 */
public class InvestOrg extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("logo")
    public String logo;
    @SerializedName("investorname")
    public String investorName;
}
