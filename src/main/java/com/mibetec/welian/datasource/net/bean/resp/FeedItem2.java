/*
 * Entry of the feed list that can carry a server FeedEntity or a CardEntity, with type and
 * itemType codes as sent.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.entity.LocalFeed;
import com.pelroren.entity.feed.FeedEntity;

/**
 * 动态列表中的一项
 */
public class FeedItem2 extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("itemtype")
    public int itemType;
    /**
     * viewType, localFeed and pendingFeed have no SerializedName, so no response key fills them;
     * pendingFeed uses the db.cache FeedEntity, a different class from feed's.
     */
    public int viewType;
    @SerializedName("feed")
    public FeedEntity feed;
    @SerializedName("card")
    public CardEntity card;
    public LocalFeed localFeed;
    public com.mibetec.welian.datasource.db.cache.FeedEntity pendingFeed;
}
