/*
 * Picture in a feed post with its server url, size and order; path has no SerializedName and sits
 * beside url.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 动态中的图片
 */
public class FeedPicture extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("url")
    public String url;
    public String path;
    @SerializedName("order")
    public int order;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;

    /**
     * Plain accessors for url and path; they add no checks, so either value may be null.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
