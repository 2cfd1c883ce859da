/*
 * Plain JSON holder with no table mapping; the key pid is read into projectId, and created stays
 * the server's string.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 融资快讯
 */
public class NewsItem extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("pid")
    public int projectId;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("created")
    public String created;
}
