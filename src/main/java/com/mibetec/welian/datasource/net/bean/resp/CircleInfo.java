/*
 * Circle id and name; CircleMsgEntity nests one under the key circle.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 圈子
 */
public class CircleInfo extends DataItem {
    @SerializedName("circleid")
    public int circleid;
    @SerializedName("name")
    public String name;
}
