/*
 * Tracks whether the device has an active connection and whether that connection is Wi-Fi, as a
 * process-wide singleton. init must be called exactly once with a Context before any getInstance
 * call; a second init, or getInstance before init, throws IllegalStateException. Each
 * getNetworkState call re-reads the active network from the ConnectivityManager through
 * updateNetworkInfo and returns the cached NetworkState. Both methods synchronize on the instance,
 * so a reader never sees a half-updated state.
 */
package com.mibetec.welian.client.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 管理当前的网络状态
 */
public class NetworkManager {

    /**
     * Set only by init and null until then, which is how getInstance and init detect the call
     * order.
     */
    private static NetworkManager sInstance;
    private final Context mContext;
    private final ConnectivityManager mConnectivityManager;
    private NetworkState mCurrentNetworkState;

    private NetworkManager(Context context) {
        mContext = context;
        mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkManager getInstance() {
        if (sInstance == null)
            throw new IllegalStateException("NetworkManager has not been inited");
        return sInstance;
    }

    public static void init(Context context) {
        if (sInstance != null)
            throw new IllegalStateException("NetworkManager has been inited");
        sInstance = new NetworkManager(context);
    }


    /**
     * 获得当前的网络状态
     */
    public synchronized NetworkState getNetworkState() {
        updateNetworkInfo();
        return mCurrentNetworkState;
    }

    /**
     * 更新当前的网络信息
     */
    public synchronized void updateNetworkInfo() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        NetworkState state = new NetworkState(false, false);
        // All three checks must pass for the state to count as connected; a null result means no
        // active network, leaving the state not connected and not Wi-Fi.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            state.mIsConnected = true;
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) state.mIsWifi = true;
        }
        // The first call always stores the new state, because equals returns false when the cached
        // state is still null.
        if (!state.equals(mCurrentNetworkState)) {
            mCurrentNetworkState = state;
        }
    }

    /**
     * Immutable from outside: both flags are set in the private constructor or by
     * updateNetworkInfo, and equals compares the two flags only.
     */
    public class NetworkState {
        private boolean mIsWifi;

        public boolean isIsWifi() {
            return mIsWifi;
        }

        private boolean mIsConnected;

        public boolean isConnected() {
            return mIsConnected;
        }

        private NetworkState(boolean isConnected, boolean isWifi) {
            mIsConnected = isConnected;
            mIsWifi = isWifi;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof NetworkState)) {
                return false;
            }
            NetworkState other = (NetworkState) o;
            return this.mIsConnected == other.mIsConnected && this.mIsWifi == other.mIsWifi;
        }
    }

}
