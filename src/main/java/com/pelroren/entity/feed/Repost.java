/*
 * Wraps the reposted feed, itself a full FeedEntity read from originalfeed.
 */
package com.pelroren.entity.feed;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 转发
 */
public class Repost extends DataItem {
    @SerializedName("originalfeed")
    public FeedEntity originalFeed;
}
