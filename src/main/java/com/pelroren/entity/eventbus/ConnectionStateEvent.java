/*
 * Event holding a single state code set through the constructor.
 */
package com.pelroren.entity.eventbus;

/**
 * The IM connection changed: 1 connected, 2 failed.
 */
public class ConnectionStateEvent {
    public int state;

    public ConnectionStateEvent(int state) {
        this.state = state;
    }
}
