/*
 * Link card in a conversation: a uid, a linkType code, title, description, target url and image
 * url; ChatMessage.getConnectLink builds one from JSON text.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 对接中的链接
 */
public class ConnectLink extends DataItem {
    @SerializedName("uid")
    public int uid;
    @SerializedName("linktype")
    public int linkType;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("url")
    public String url;
    @SerializedName("imageurl")
    public String imageUrl;
}
