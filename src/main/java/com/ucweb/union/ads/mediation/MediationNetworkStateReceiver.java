/*
 * Tracks whether the network is available. Once bound to a Context it receives connectivity
 * broadcasts, re-checks through NetworkUtil on each one, stores the answer and tells the listener.
 * checkConnectionOnDemand can also be called directly to refresh the state without a broadcast.
 */
package com.ucweb.union.ads.mediation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ucweb.union.ads.mediation.internal.util.NetworkUtil;

public class MediationNetworkStateReceiver extends BroadcastReceiver {
    private static final String logTag = BroadcastReceiver.class.getSimpleName();

    /**
     * False until the first check, so hasConnection reports no connection before any broadcast or
     * manual check.
     */
    private boolean connected = false;
    private OnNetworkAvailableListener listener;

    public void bind(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if(!context.isRestricted()) {
            context.registerReceiver(this, intentFilter);
        }
    }

    /**
     * Must follow a bind on the same context; unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void unbind(Context context) {
        if(!context.isRestricted()) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        checkConnectionOnDemand(context);
    }

    /**
     * Both branches notify, so the listener is called on every broadcast even when the state is
     * unchanged.
     */
    public void checkConnectionOnDemand(Context context) {
        if(NetworkUtil.isNetworkAvailable(context)) {
            connected = true;
            if(listener != null) {
                listener.onNetworkAvailable();
            }
        } else {
            connected = false;
            if(listener != null) {
                listener.onNetworkUnavailable();
            }
        }
    }

    public boolean hasConnection() {
        return connected;
    }

    /**
     * Holds a single listener; a new one replaces the old, and null stops notifications.
     */
    public void setOnNetworkAvailableListener(OnNetworkAvailableListener networkAvailableListener) {
        listener = networkAvailableListener;
    }

    public interface OnNetworkAvailableListener {
        public void onNetworkAvailable();
        public void onNetworkUnavailable();
    }
}
