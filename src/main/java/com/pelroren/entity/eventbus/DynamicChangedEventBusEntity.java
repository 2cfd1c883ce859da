/*
 * Pairs a feed item with whether it was modified, deleted or added. index starts at -1, and the
 * constructor never sets it, so callers assign it themselves.
 */
package com.pelroren.entity.eventbus;

import com.pelroren.entity.feed.FeedEntity;

public class DynamicChangedEventBusEntity {

    public int index = -1;

    public ChangeType changeType;

    public FeedEntity dynamic;

    public DynamicChangedEventBusEntity(FeedEntity dynamic, ChangeType changeType){
        this.dynamic = dynamic;
        this.changeType = changeType;
    }

    public enum ChangeType{
        Modify,
        Delete,
        ADD
    }
}
