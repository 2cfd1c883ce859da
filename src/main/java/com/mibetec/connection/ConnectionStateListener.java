package com.mibetec.connection;

/** Told when the IM connection changes. */
public interface ConnectionStateListener {

    /**
     * connected: the connection is up; otherwise it was lost, and conflict tells that the account
     * was signed in on another device.
     */
    void onConnectionChanged(boolean connected, boolean conflict);
}
