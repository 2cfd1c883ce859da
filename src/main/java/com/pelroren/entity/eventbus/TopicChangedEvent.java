/*
 * Event whose position starts at -1 and is left there by the constructor; senders assign it
 * afterwards when needed.
 */
package com.pelroren.entity.eventbus;

import com.mibetec.welian.datasource.net.bean.resp.TopicBean;

/**
 * 话题的变化
 */
public class TopicChangedEvent {
    public int type;
    public int position = -1;
    public TopicBean topic;

    public TopicChangedEvent(int type, TopicBean topic) {
        this.type = type;
        this.topic = topic;
    }
}
