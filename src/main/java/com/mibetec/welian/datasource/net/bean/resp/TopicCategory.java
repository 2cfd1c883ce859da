/*
 * Holds one topic category's id, name and description, read by Gson from keys of the same names.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 话题的分类
 */
public class TopicCategory extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
}
