/*
 * Plain JSON holder for a card's cid, type, title, intro, logo and url, with no table mapping;
 * FeedCardEntity carries the same keys and adds one.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 动态中的卡片信息
 */
public class CardInfo extends DataItem {
    @SerializedName("cid")
    public int cid;
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("intro")
    public String intro;
    @SerializedName("logo")
    public String logo;
    @SerializedName("url")
    public String url;
}
