/*
 * Carries the device network type as a string under the key networktype.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 网络类型
 */
public class NetworkTypeBean extends DataItem {
    @SerializedName("networktype")
    public String networkType;
}
