/*
 * Holds one link found by a search: its numeric id, its title and its url string.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 搜索到的链接
 */
public class SearchLinkResp extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
}
