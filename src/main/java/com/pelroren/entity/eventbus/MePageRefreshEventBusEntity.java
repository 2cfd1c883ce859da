/*
 * Event built through its constructor with which count to update and the value for it.
 */
package com.pelroren.entity.eventbus;

/**
 * Asks the "me" page to refresh one of its counts (type) by value.
 */
public class MePageRefreshEventBusEntity {
    public int type;
    public int value;

    public MePageRefreshEventBusEntity(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
