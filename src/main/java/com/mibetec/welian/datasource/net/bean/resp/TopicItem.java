/*
 * Holds one topic list entry: a title, a summary, a url and an image url, each read by Gson.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 话题列表项
 */
public class TopicItem extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("summary")
    public String summary;
    @SerializedName("url")
    public String url;
    @SerializedName("imageurl")
    public String imageUrl;
}
