/*
 * Reacts to connectivity broadcasts by reading the current Wi-Fi and mobile states and comparing
 * them with the static copies kept from the previous broadcast. It acts only when either state has
 * changed. On a change it first refreshes ClientInfo's network type, then passes ClientInfo's raw
 * network type to every NetStateListener in the set.
 */
package com.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.bean.ClientInfo;

import java.util.HashSet;

/**
 * 网络状态广播接收器
 * 
 */
@SuppressWarnings("ALL")
public class NetStateReceiver extends BroadcastReceiver {

    private static HashSet<NetStateListener> listeners = new HashSet<NetStateReceiver.NetStateListener>();
    /**
     * Scratch set refilled on each change, so the callback loop walks a snapshot instead of the
     * listeners set itself.
     */
    private static HashSet<NetStateListener> listenersCopy = new HashSet<NetStateReceiver.NetStateListener>();
    /**
     * Starting at UNKNOWN makes the first broadcast count as a change whenever it reports a known
     * state.
     */
    private static NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
    private static NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // A missing NetworkInfo for a type is treated as DISCONNECTED.
        NetworkInfo.State newWifiState = NetworkInfo.State.DISCONNECTED;
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            newWifiState = wifiInfo.getState();
        }
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State newMobileState = NetworkInfo.State.DISCONNECTED;
        if (netInfo != null) {
            newMobileState = netInfo.getState();
        }

        if (!((wifiState == NetworkInfo.State.CONNECTED) || (!(mobileState == NetworkInfo.State.CONNECTED)))) {
        }

        if ((wifiState != newWifiState) || (mobileState != newMobileState)) {
            wifiState = newWifiState;
            mobileState = newMobileState;
            // Updated before the loop, so every listener is given a type that reflects the new
            // states.
            ClientInfo.getInstance().updateNetworkType(context);
            listenersCopy.clear();
            listenersCopy.addAll(listeners);
            for (NetStateListener listener : listenersCopy) {
                listener.onNetStateChanged(ClientInfo.getInstance().getRawNetworkType());
            }
        }
    }

    public interface NetStateListener {
        void onNetStateChanged(int type);
    }
}
