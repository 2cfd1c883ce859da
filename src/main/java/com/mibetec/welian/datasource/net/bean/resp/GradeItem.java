/*
 * Grade entry with a name and the url of its icon.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 投资人评分项
 */
public class GradeItem extends DataItem {
    @SerializedName("name")
    public String name;
    @SerializedName("iconurl")
    public String iconUrl;
}
