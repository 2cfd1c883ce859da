/*
 * Event object; the one-argument constructor leaves feed null, so listeners must handle a refresh
 * with no particular feed.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.db.cache.FeedEntity;

/**
 * Asks the feed lists to refresh (type 0), optionally about one feed.
 */
public class FeedEvent {
    public int type;
    public FeedEntity feed;

    public FeedEvent(int type) {
        this.type = type;
    }

    public FeedEvent(int type, FeedEntity feed) {
        this.type = type;
        this.feed = feed;
    }
}
