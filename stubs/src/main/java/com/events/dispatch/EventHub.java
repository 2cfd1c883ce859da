// Stand-in for the event hub the older screens use under the name com.events.dispatch (not served):
// it hands registering and unregistering on to the served greenrobot EventBus, so a subscriber's
// onEventMainThread methods get the events the rest of the app posts.
package com.events.dispatch;

import de.greenrobot.event.EventBus;

public final class EventHub {

    private static final EventHub INSTANCE = new EventHub();

    private EventHub() {
    }

    public static EventHub getInstance() {
        return INSTANCE;
    }

    /** Registers the subscriber's onEvent methods; a second registration is ignored. */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /** Unregisters the subscriber; one that was never registered is ignored. */
    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
