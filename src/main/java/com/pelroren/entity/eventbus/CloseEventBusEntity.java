/*
 * Event holding only the type that tells which flow's screens close.
 */
package com.pelroren.entity.eventbus;

/**
 * Closes the screens of a flow that has ended (type 1: the change-number flow).
 */
public class CloseEventBusEntity {
    public int type;

    public CloseEventBusEntity(int type) {
        this.type = type;
    }
}
