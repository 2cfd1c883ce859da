/*
 * Event object with three constructors: one sets type and feed, one adds the server's code in
 * extra, and one carries a topic instead of a feed.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.db.cache.FeedEntity;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;

/**
 * A feed being published or changed: 0 draft saved, 1 published, 2 failed, 3 resent, 4 and 5
 * changes of the feed or its topic. extra carries the server's status code.
 */
public class FeedEvent2 {
    public int type;
    public FeedEntity feed;
    public int extra;
    public TopicBean topic;

    /**
     * Leaves extra at 0 and topic null.
     */
    public FeedEvent2(int type, FeedEntity feed) {
        this.type = type;
        this.feed = feed;
    }

    public FeedEvent2(int type, FeedEntity feed, int extra) {
        this(type, feed);
        this.extra = extra;
    }

    /**
     * Leaves feed null and extra at 0, so listeners must check whether feed or topic is set.
     */
    public FeedEvent2(int type, TopicBean topic) {
        this.type = type;
        this.topic = topic;
    }
}
