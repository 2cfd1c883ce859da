/*
 * Keeps one process-wide set of listeners and passes each IM status, reduced to two flags, to all
 * of them. Callers register with addListener and must call removeListener when they go, since the
 * list keeps them. Adding and removing are synchronized with the copy made at notification time.
 */
package com.mibetec.connection;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;

/**
 * The IM connection's state for the older screens: the IM events hand each status change on, and
 * the registered listeners are told of it.
 */
public class ConnectionManager {

    /**
     * Created lazily by getInstance.
     */
    private static ConnectionManager instance;

    private final List<ConnectionStateListener> listeners = new ArrayList<ConnectionStateListener>();

    /**
     * The context argument is not used. The lock makes sure only one instance is ever built.
     */
    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public synchronized void addListener(ConnectionStateListener listener) {
        // A null or already registered listener is ignored, so each listener hears each change at
        // most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ConnectionStateListener listener) {
        listeners.remove(listener);
    }

    /** A status of the IM client: connected, kicked by another device, or otherwise lost. */
    public void onStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        boolean connected = status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        // CONNECTING is dropped, so listeners only hear settled states. Every other non-CONNECTED
        // status is reported as lost.
        if (!connected && status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
            return;
        }
        // Only KICKED_OFFLINE_BY_OTHER_CLIENT sets conflict, and only when connected is false.
        boolean conflict = status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
        List<ConnectionStateListener> told;
        // Copies the list under the lock, then calls listeners outside it. A listener may add or
        // remove itself during its callback without disturbing this loop.
        synchronized (this) {
            told = new ArrayList<ConnectionStateListener>(listeners);
        }
        for (ConnectionStateListener listener : told) {
            listener.onConnectionChanged(connected, conflict);
        }
    }
}
