/*
 * Gson-mapped activity status holding just a status code and a logo, nested as info inside
 * ActivityBaseResp.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 活动的状态
 */
public class ActivityStatusResp extends DataItem {
    @SerializedName("status")
    public int status;
    @SerializedName("logo")
    public String logo;
}
