/*
 * Event holding only a type code, set through the constructor.
 */
package com.pelroren.entity.eventbus;

/**
 * The wallet balance changed (type 1: after a withdrawal).
 */
public class WalletChangedEvent {
    public int type;

    public WalletChangedEvent(int type) {
        this.type = type;
    }
}
