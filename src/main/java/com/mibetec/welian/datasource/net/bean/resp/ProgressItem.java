/*
 * Project progress entry: id, title, the incident text and a date string; FinancingEntity lists
 * these under progresses.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 项目进展
 */
public class ProgressItem extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("incident")
    public String incident;
    @SerializedName("date")
    public String date;
}
