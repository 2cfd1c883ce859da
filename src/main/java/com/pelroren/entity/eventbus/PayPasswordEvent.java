/*
 * Event holding only a type code, set by the constructor.
 */
package com.pelroren.entity.eventbus;

/**
 * The pay password changed (type 0: it was set).
 */
public class PayPasswordEvent {
    public int type;

    public PayPasswordEvent(int type) {
        this.type = type;
    }
}
