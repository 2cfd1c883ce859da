/*
 * Holds a pinned feed's title and image url; TopicBean keeps a list of these under feeds.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 置顶的动态
 */
public class TopFeedItem extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("imageurl")
    public String imageUrl;
}
