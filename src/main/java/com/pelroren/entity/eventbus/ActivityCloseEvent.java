/*
 * Event object posted to listeners; the one-argument constructor leaves extra null, and the
 * two-argument one adds a string.
 */
package com.pelroren.entity.eventbus;

/**
 * Asks open screens to close; each listener acts only on its own type (5: the main tabs).
 */
public class ActivityCloseEvent {
    public int type;
    public String extra;

    public ActivityCloseEvent(int type) {
        this.type = type;
    }

    public ActivityCloseEvent(int type, String extra) {
        this.type = type;
        this.extra = extra;
    }
}
