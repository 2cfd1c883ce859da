/*
 * Link with an id, an int type code, a title and its target from the key linkurl.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 链接
 */
public class LinkResp extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("linkurl")
    public String linkUrl;
}
